package bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.bridge.PageErrors;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Dart tells the host that a patient was picked (the patient as JSON), in the same Pigeon form as
 * app.bridge.HostPageSetup.
 */
public final class PatientChannel {

  public interface PatientListener {
    void onPatientSelected(@NonNull String jsonStr);
  }

  /** Sets up `api` to handle the patient call through the `binaryMessenger`. */
  public static void setUp(@NonNull BinaryMessenger binaryMessenger, @Nullable PatientListener api) {
    BasicMessageChannel<Object> channel =
        new BasicMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.PatientListener.onPatientSelected", new StandardMessageCodec());
    if (api != null) {
      channel.setMessageHandler(
          (message, reply) -> {
            ArrayList<Object> wrapped = new ArrayList<>();
            ArrayList<Object> args = (ArrayList<Object>) message;
            try {
              api.onPatientSelected((String) args.get(0));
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
