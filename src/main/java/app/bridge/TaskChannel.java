package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Task messages between the host and the Flutter task pages, in the same Pigeon form as
 * HostPageSetup: Dart asks the host to open a task (TaskListener), the host hands Dart the task it
 * shows (Requester).
 */
public final class TaskChannel {

  /** Host side of the task calls that Dart makes. */
  public interface TaskListener {
    void onTaskDetailsRequested(@NonNull Long taskType, @NonNull String title, @NonNull Long isEdit);

    void onEdcTaskRequested(@NonNull String edcProjectId, @NonNull String projectId,
        @NonNull String taskType, @NonNull Long taskId, @NonNull Long hospitalId);
  }

  /** Answer of a call made to Dart. */
  public interface Reply<T> {
    void reply(T reply);
  }

  public static @NonNull MessageCodec<Object> getCodec() {
    return new StandardMessageCodec();
  }

  /** Sets up `api` to handle the task-details call through the `binaryMessenger`. */
  public static void setUp(@NonNull BinaryMessenger binaryMessenger, @Nullable TaskListener api) {
    BasicMessageChannel<Object> channel =
        new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.TaskListener.onTaskDetailsRequested", getCodec());
    if (api != null) {
      channel.setMessageHandler(
          (message, reply) -> {
            ArrayList<Object> wrapped = new ArrayList<>();
            ArrayList<Object> args = (ArrayList<Object>) message;
            try {
              api.onTaskDetailsRequested(toLong(args.get(0)), (String) args.get(1), toLong(args.get(2)));
              wrapped.add(0, null);
            } catch (Error | RuntimeException exception) {
              wrapped = PageErrors.wrap(exception);
            }
            reply.reply(wrapped);
          });
    } else {
      channel.setMessageHandler(null);
    }
  }

  /** The standard codec sends small integers as Integer; the listener takes Long. */
  static Long toLong(Object value) {
    return value == null ? null : ((Number) value).longValue();
  }

  /** Calls into Dart: tells the task page which task it shows. */
  public static class Requester {
    private final @NonNull BinaryMessenger binaryMessenger;

    public Requester(@NonNull BinaryMessenger argBinaryMessenger) {
      this.binaryMessenger = argBinaryMessenger;
    }

    public void request(@NonNull Long taskType, @NonNull String title, @NonNull String projectId,
        @NonNull Long taskId, @NonNull Long hospitalId, @NonNull Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.TaskRequester.request", getCodec());
      channel.send(
          new ArrayList<>(Arrays.asList(taskType, title, projectId, taskId, hospitalId)),
          channelReply -> callback.reply(null));
    }
  }
}
