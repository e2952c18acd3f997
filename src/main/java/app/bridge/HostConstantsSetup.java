/*
 * Serves the getConstants message on a fixed channel name, or clears that channel when api is
 * null. Each message asks the ConstantsApi for a ConstantsInfo and replies through the shared
 * PigeonErrors codec.
 */
package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MessageCodec;

public final class HostConstantsSetup {
  /** The codec used by ConstantsApi. */
public static @NonNull MessageCodec<Object> getCodec() {
    return PigeonErrors.ConstantsMessageCodec.INSTANCE;
  }
  /** Sets up an instance of `ConstantsApi` to handle messages through the `binaryMessenger`. */
  public static void setUp(@NonNull BinaryMessenger binaryMessenger, @Nullable PigeonErrors.ConstantsApi api) {
    {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.HostConstantsListener.getConstants", getCodec());
      if (api != null) {
        channel.setMessageHandler(
            (message, reply) -> {
              ArrayList<Object> wrapped = new ArrayList<>();
              try {
                @NonNull PigeonErrors.ConstantsInfo output = api.getConstants();
                // Success replies with a one-element list whose ConstantsInfo the codec writes
                // under tag 128. A thrown Error or RuntimeException instead replies with
                // PigeonErrors.wrap's three-element list.
                wrapped.add(0, output);
              } catch (Error | RuntimeException exception) {
                wrapped = PigeonErrors.wrap(exception);
              }
              reply.reply(wrapped);
            });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }
}
