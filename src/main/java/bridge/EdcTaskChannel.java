/*
 * Registers a handler on a Flutter basic message channel so that a Dart call carrying three
 * strings and two numbers reaches the listener's onEdcTaskRequested. Each call gets a list as its
 * reply: one null element on success, or what PageErrors.wrap builds from a thrown Error or
 * RuntimeException. A null listener clears the handler.
 */
package bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.bridge.PageErrors;
import app.bridge.TaskChannel;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

/**
 * Dart asks the host to open an EDC task (TaskChannel.TaskListener.onEdcTaskRequested), in the
 * same Pigeon form as app.bridge.HostPageSetup.
 */
public final class EdcTaskChannel {

  /** Sets up `api` to handle the EDC-task call through the `binaryMessenger`. */
  public static void setUp(@NonNull BinaryMessenger binaryMessenger, @Nullable TaskChannel.TaskListener api) {
    BasicMessageChannel<Object> channel =
        new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.EdcTaskListener.onEdcTaskRequested", TaskChannel.getCodec());
    if (api != null) {
      channel.setMessageHandler(
          (message, reply) -> {
            ArrayList<Object> wrapped = new ArrayList<>();
            ArrayList<Object> args = (ArrayList<Object>) message;
            try {
              // Arguments 3 and 4 go through toLong, so either an Integer or a Long from the codec
              // is accepted.
              api.onEdcTaskRequested((String) args.get(0), (String) args.get(1), (String) args.get(2),
                  toLong(args.get(3)), toLong(args.get(4)));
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

  /**
   * Null stays null and any other Number is widened, e.g. Integer 5 gives 5L; a non-Number value
   * throws ClassCastException.
   */
  private static Long toLong(Object value) {
    return value == null ? null : ((Number) value).longValue();
  }
}
