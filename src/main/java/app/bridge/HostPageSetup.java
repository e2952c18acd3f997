/*
 * Binds a PageStackApi to the popPage channel, where each incoming message calls pop and replies
 * with a list holding null, or with an error list. A null api removes the handler.
 */
package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.MessageCodec;

public final class HostPageSetup {
  /** The codec used by PageStackApi. */
public static @NonNull MessageCodec<Object> getCodec() {
    // Each call builds a new StandardMessageCodec. That suffices because popPage replies carry
    // only null or strings.
    return new StandardMessageCodec();
  }
  /** Sets up an instance of `PageStackApi` to handle messages through the `binaryMessenger`. */
  public static void setUp(@NonNull BinaryMessenger binaryMessenger, @Nullable PageErrors.PageStackApi api) {
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.HostPageListener.popPage", getCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              try {
                api.pop();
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
  }
}
