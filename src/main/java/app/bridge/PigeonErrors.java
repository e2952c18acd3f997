/*
 * Defines the ConstantsInfo record and the codecs that carry it between Java and Flutter over
 * message channels, plus the error encoding that handlers reply with. A ConstantsInfo travels as a
 * twenty-element list of nullable strings tagged with type byte 128, and both codec classes read
 * and write that form the same way. HostConstantsSetup serves ConstantsApi, while
 * ConstantsListener pushes a ConstantsInfo to Flutter through setConstants. wrap and toList turn a
 * thrown exception into the three-element list sent back in place of a result.
 */
package app.bridge;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.MessageCodec;

public class PigeonErrors {

  /**
   * Adds one custom type to the standard codec: a ConstantsInfo goes out as tag 128 followed by
   * its field list, and every other value falls through to StandardMessageCodec. ConstantsListener
   * uses it for outgoing calls, and since the class declares no instance fields one shared
   * INSTANCE serves every caller.
   */
  public static class ConstantsInfoCodec extends StandardMessageCodec {
    public static final ConstantsInfoCodec INSTANCE = new ConstantsInfoCodec();

    @Override
    public Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
      // The tag arrives as a signed byte, so the int 128 written by writeValue reads back as -128,
      // which is exactly what the (byte) 128 label compares against.
      switch (type) {
        // Type 128 carries a ConstantsInfo encoded as a list.
        case (byte) 128:
          // readValue decodes the list after the tag with this same codec, and fromList then needs
          // at least twenty entries, each a String or null, in field order.
          return ConstantsInfo.fromList((ArrayList<Object>) this.readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    public void writeValue(@NonNull ByteArrayOutputStream stream, Object value) {
      // The instanceof check has to run before the standard path, which has no encoding for
      // ConstantsInfo. ByteArrayOutputStream.write keeps only the low eight bits, so 128 goes out
      // as the single byte 0x80.
      if (value instanceof ConstantsInfo) {
        stream.write(128);
        // Recursing through this.writeValue rather than super lets each list entry pass the same
        // type check. Here the entries are Strings or null, so they reach the standard encoding.
        this.writeValue(stream, ((ConstantsInfo) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

/**
 * The host implements this, and it is called once per getConstants message. Its result must not be
 * null, and an Error or RuntimeException it throws is sent back as an error list.
 */
public interface ConstantsApi {
    @NonNull
    ConstantsInfo getConstants();
  }

  /**
   * The codec used by ConstantsApi.
   */
  public static class ConstantsMessageCodec extends StandardMessageCodec {
    /**
     * HostConstantsSetup.getCodec hands out this shared instance. Its tag handling matches
     * ConstantsInfoCodec line for line, so a value written by either codec can be read by the
     * other.
     */
    public static final ConstantsMessageCodec INSTANCE = new ConstantsMessageCodec();

    @Override
    public Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
      // Tag -128, the signed form of 128, selects the ConstantsInfo branch. Any other tag goes to
      // the standard reader.
      switch (type) {
        // Type 128 carries a ConstantsInfo encoded as a list.
        case (byte) 128:
          return ConstantsInfo.fromList((ArrayList<Object>) this.readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    public void writeValue(@NonNull ByteArrayOutputStream stream, Object value) {
      if (value instanceof ConstantsInfo) {
        stream.write(128);
        this.writeValue(stream, ((ConstantsInfo) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Represents Flutter messages that can be called from Java.*/
  public static class ConstantsListener {
    /**
     * The messenger on which every setConstants channel is built, fixed at construction.
     */
    public final @NonNull BinaryMessenger binaryMessenger;

    public ConstantsListener(@NonNull BinaryMessenger argBinaryMessenger){
      this.binaryMessenger = argBinaryMessenger;
    }

    /**
     * The codec used by ConstantsListener.
     */
    public static @NonNull MessageCodec<Object> getCodec() {
      // The codec must handle ConstantsInfo because setConstants places one inside its argument
      // list.
      return ConstantsInfoCodec.INSTANCE;
    }

  /**
   * Sends valueArg to Flutter as a one-element argument list on a fixed channel name. When a reply
   * arrives it calls callback with null, and the content of channelReply is not read.
   */
  public void setConstants(@NonNull ConstantsInfo valueArg, ReplyCallback<Void> callback) {
      String channelName = "dev.flutter.pigeon.FlutterConstantsListener.setConstants";
      // A new channel wrapper is created on every call instead of being kept in a field.
      BasicMessageChannel<Object> channel = new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
      ArrayList<Object> args = new ArrayList<>();
      args.add(valueArg);
      channel.send(args, channelReply -> {
        // callback is invoked from the messenger's reply path, so it must be non-null when
        // setConstants is called.
        callback.onReply(null);
      });
    }
    /** Callback for the reply. */
  @SuppressWarnings("UnknownNullness")
  public interface ReplyCallback<T> {
    /**
     * For setConstants the value passed here is always null.
     */
    void onReply(T reply);
  }
  }

  /**
   * A mutable record of twenty optional strings. toList and fromList both map fields to positions
   * 0 to 19 in declaration order, appName first and releaseTag last. Adding, removing or
   * reordering a field therefore has to change both methods in the same way.
   */
  public static class ConstantsInfo {
    public @Nullable String appName;

    public void setAppName(@Nullable String setterArg) {
      this.appName = setterArg;
    }

    public @Nullable String packageName;

    public void setPackageName(@Nullable String setterArg) {
      this.packageName = setterArg;
    }

    public @Nullable String versionName;

    public void setVersionName(@Nullable String setterArg) {
      this.versionName = setterArg;
    }

    public @Nullable String buildNumber;

    public void setBuildNumber(@Nullable String setterArg) {
      this.buildNumber = setterArg;
    }

    public @Nullable String flavor;

    public void setFlavor(@Nullable String setterArg) {
      this.flavor = setterArg;
    }

    public @Nullable String environment;

    public void setEnvironment(@Nullable String setterArg) {
      this.environment = setterArg;
    }

    public @Nullable String apiBaseUrl;

    public void setApiBaseUrl(@Nullable String setterArg) {
      this.apiBaseUrl = setterArg;
    }

    public @Nullable String locale;

    public void setLocale(@Nullable String setterArg) {
      this.locale = setterArg;
    }

    public @Nullable String region;

    public void setRegion(@Nullable String setterArg) {
      this.region = setterArg;
    }

    public @Nullable String deviceModel;

    public void setDeviceModel(@Nullable String setterArg) {
      this.deviceModel = setterArg;
    }

    public @Nullable String osVersion;

    public void setOsVersion(@Nullable String setterArg) {
      this.osVersion = setterArg;
    }

    public @Nullable String platform;

    public void setPlatform(@Nullable String setterArg) {
      this.platform = setterArg;
    }

    public @Nullable String sdkVersion;

    public void setSdkVersion(@Nullable String setterArg) {
      this.sdkVersion = setterArg;
    }

    public @Nullable String appId;

    public void setAppId(@Nullable String setterArg) {
      this.appId = setterArg;
    }

    public @Nullable String channel;

    public void setChannel(@Nullable String setterArg) {
      this.channel = setterArg;
    }

    public @Nullable String buildType;

    public void setBuildType(@Nullable String setterArg) {
      this.buildType = setterArg;
    }

    public @Nullable String commitHash;

    public void setCommitHash(@Nullable String setterArg) {
      this.commitHash = setterArg;
    }

    public @Nullable String branch;

    public void setBranch(@Nullable String setterArg) {
      this.branch = setterArg;
    }

    public @Nullable String buildDate;

    public void setBuildDate(@Nullable String setterArg) {
      this.buildDate = setterArg;
    }

    public @Nullable String releaseTag;

    public void setReleaseTag(@Nullable String setterArg) {
      this.releaseTag = setterArg;
    }

    public @Nullable String getAppName() {
      return appName;
    }

    public @Nullable String getPackageName() {
      return packageName;
    }

    public @Nullable String getVersionName() {
      return versionName;
    }

    public @Nullable String getBuildNumber() {
      return buildNumber;
    }

    public @Nullable String getFlavor() {
      return flavor;
    }

    public @Nullable String getEnvironment() {
      return environment;
    }

    public @Nullable String getApiBaseUrl() {
      return apiBaseUrl;
    }

    public @Nullable String getLocale() {
      return locale;
    }

    public @Nullable String getRegion() {
      return region;
    }

    public @Nullable String getDeviceModel() {
      return deviceModel;
    }

    public @Nullable String getOsVersion() {
      return osVersion;
    }

    public @Nullable String getPlatform() {
      return platform;
    }

    public @Nullable String getSdkVersion() {
      return sdkVersion;
    }

    public @Nullable String getAppId() {
      return appId;
    }

    public @Nullable String getChannel() {
      return channel;
    }

    public @Nullable String getBuildType() {
      return buildType;
    }

    public @Nullable String getCommitHash() {
      return commitHash;
    }

    public @Nullable String getBranch() {
      return branch;
    }

    public @Nullable String getBuildDate() {
      return buildDate;
    }

    public @Nullable String getReleaseTag() {
      return releaseTag;
    }

    /** Builder for ConstantsInfo. */
    public static final class ConstantsInfoBuilder {

      /**
       * Every builder field starts as null, and each setter returns this for chaining, so a field
       * never set stays null in the built record.
       */
      public @Nullable String appName;
      public @NonNull ConstantsInfoBuilder setAppName(@Nullable String setterArg) {
        this.appName = setterArg;
        return this;
      }
      public @Nullable String packageName;
      public @NonNull ConstantsInfoBuilder setPackageName(@Nullable String setterArg) {
        this.packageName = setterArg;
        return this;
      }
      public @Nullable String versionName;
      public @NonNull ConstantsInfoBuilder setVersionName(@Nullable String setterArg) {
        this.versionName = setterArg;
        return this;
      }
      public @Nullable String buildNumber;
      public @NonNull ConstantsInfoBuilder setBuildNumber(@Nullable String setterArg) {
        this.buildNumber = setterArg;
        return this;
      }
      public @Nullable String flavor;
      public @NonNull ConstantsInfoBuilder setFlavor(@Nullable String setterArg) {
        this.flavor = setterArg;
        return this;
      }
      public @Nullable String environment;
      public @NonNull ConstantsInfoBuilder setEnvironment(@Nullable String setterArg) {
        this.environment = setterArg;
        return this;
      }
      public @Nullable String apiBaseUrl;
      public @NonNull ConstantsInfoBuilder setApiBaseUrl(@Nullable String setterArg) {
        this.apiBaseUrl = setterArg;
        return this;
      }
      public @Nullable String locale;
      public @NonNull ConstantsInfoBuilder setLocale(@Nullable String setterArg) {
        this.locale = setterArg;
        return this;
      }
      public @Nullable String region;
      public @NonNull ConstantsInfoBuilder setRegion(@Nullable String setterArg) {
        this.region = setterArg;
        return this;
      }
      public @Nullable String deviceModel;
      public @NonNull ConstantsInfoBuilder setDeviceModel(@Nullable String setterArg) {
        this.deviceModel = setterArg;
        return this;
      }
      public @Nullable String osVersion;
      public @NonNull ConstantsInfoBuilder setOsVersion(@Nullable String setterArg) {
        this.osVersion = setterArg;
        return this;
      }
      public @Nullable String platform;
      public @NonNull ConstantsInfoBuilder setPlatform(@Nullable String setterArg) {
        this.platform = setterArg;
        return this;
      }
      public @Nullable String sdkVersion;
      public @NonNull ConstantsInfoBuilder setSdkVersion(@Nullable String setterArg) {
        this.sdkVersion = setterArg;
        return this;
      }
      public @Nullable String appId;
      public @NonNull ConstantsInfoBuilder setAppId(@Nullable String setterArg) {
        this.appId = setterArg;
        return this;
      }
      public @Nullable String channel;
      public @NonNull ConstantsInfoBuilder setChannel(@Nullable String setterArg) {
        this.channel = setterArg;
        return this;
      }
      public @Nullable String buildType;
      public @NonNull ConstantsInfoBuilder setBuildType(@Nullable String setterArg) {
        this.buildType = setterArg;
        return this;
      }
      public @Nullable String commitHash;
      public @NonNull ConstantsInfoBuilder setCommitHash(@Nullable String setterArg) {
        this.commitHash = setterArg;
        return this;
      }
      public @Nullable String branch;
      public @NonNull ConstantsInfoBuilder setBranch(@Nullable String setterArg) {
        this.branch = setterArg;
        return this;
      }
      public @Nullable String buildDate;
      public @NonNull ConstantsInfoBuilder setBuildDate(@Nullable String setterArg) {
        this.buildDate = setterArg;
        return this;
      }
      public @Nullable String releaseTag;
      public @NonNull ConstantsInfoBuilder setReleaseTag(@Nullable String setterArg) {
        this.releaseTag = setterArg;
        return this;
      }

      /**
       * Copies each builder field into a new ConstantsInfo. The builder is not reset, so it can
       * build further records, and later changes to it leave records already built untouched.
       */
      public @NonNull ConstantsInfo build() {
        ConstantsInfo pigeonReturn = new ConstantsInfo();
        pigeonReturn.setAppName(appName);
        pigeonReturn.setPackageName(packageName);
        pigeonReturn.setVersionName(versionName);
        pigeonReturn.setBuildNumber(buildNumber);
        pigeonReturn.setFlavor(flavor);
        pigeonReturn.setEnvironment(environment);
        pigeonReturn.setApiBaseUrl(apiBaseUrl);
        pigeonReturn.setLocale(locale);
        pigeonReturn.setRegion(region);
        pigeonReturn.setDeviceModel(deviceModel);
        pigeonReturn.setOsVersion(osVersion);
        pigeonReturn.setPlatform(platform);
        pigeonReturn.setSdkVersion(sdkVersion);
        pigeonReturn.setAppId(appId);
        pigeonReturn.setChannel(channel);
        pigeonReturn.setBuildType(buildType);
        pigeonReturn.setCommitHash(commitHash);
        pigeonReturn.setBranch(branch);
        pigeonReturn.setBuildDate(buildDate);
        pigeonReturn.setReleaseTag(releaseTag);
        return pigeonReturn;
      }
    }

    /**
     * Produces the wire form, a list of exactly twenty entries that keeps nulls in place so
     * positions never shift. For example, a record with only appName set yields appName at index 0
     * and null at indexes 1 to 19.
     */
    public @NonNull ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(20);
      toListResult.add(appName);
      toListResult.add(packageName);
      toListResult.add(versionName);
      toListResult.add(buildNumber);
      toListResult.add(flavor);
      toListResult.add(environment);
      toListResult.add(apiBaseUrl);
      toListResult.add(locale);
      toListResult.add(region);
      toListResult.add(deviceModel);
      toListResult.add(osVersion);
      toListResult.add(platform);
      toListResult.add(sdkVersion);
      toListResult.add(appId);
      toListResult.add(channel);
      toListResult.add(buildType);
      toListResult.add(commitHash);
      toListResult.add(branch);
      toListResult.add(buildDate);
      toListResult.add(releaseTag);
      return toListResult;
    }

    /**
     * Reverses toList by position. A list shorter than twenty throws IndexOutOfBoundsException, a
     * non-String entry throws ClassCastException, and entries past index 19 are ignored.
     */
    public static @NonNull ConstantsInfo fromList(@NonNull ArrayList<Object> list) {
      ConstantsInfo pigeonResult = new ConstantsInfo();
      Object appName = list.get(0);
      pigeonResult.setAppName((String) appName);
      Object packageName = list.get(1);
      pigeonResult.setPackageName((String) packageName);
      Object versionName = list.get(2);
      pigeonResult.setVersionName((String) versionName);
      Object buildNumber = list.get(3);
      pigeonResult.setBuildNumber((String) buildNumber);
      Object flavor = list.get(4);
      pigeonResult.setFlavor((String) flavor);
      Object environment = list.get(5);
      pigeonResult.setEnvironment((String) environment);
      Object apiBaseUrl = list.get(6);
      pigeonResult.setApiBaseUrl((String) apiBaseUrl);
      Object locale = list.get(7);
      pigeonResult.setLocale((String) locale);
      Object region = list.get(8);
      pigeonResult.setRegion((String) region);
      Object deviceModel = list.get(9);
      pigeonResult.setDeviceModel((String) deviceModel);
      Object osVersion = list.get(10);
      pigeonResult.setOsVersion((String) osVersion);
      Object platform = list.get(11);
      pigeonResult.setPlatform((String) platform);
      Object sdkVersion = list.get(12);
      pigeonResult.setSdkVersion((String) sdkVersion);
      Object appId = list.get(13);
      pigeonResult.setAppId((String) appId);
      Object channel = list.get(14);
      pigeonResult.setChannel((String) channel);
      Object buildType = list.get(15);
      pigeonResult.setBuildType((String) buildType);
      Object commitHash = list.get(16);
      pigeonResult.setCommitHash((String) commitHash);
      Object branch = list.get(17);
      pigeonResult.setBranch((String) branch);
      Object buildDate = list.get(18);
      pigeonResult.setBuildDate((String) buildDate);
      Object releaseTag = list.get(19);
      pigeonResult.setReleaseTag((String) releaseTag);
      return pigeonResult;
    }
  }

/**
 * The entry point the message handlers call on a caught exception; it delegates to toList and
 * returns its list unchanged.
 */
public static ArrayList wrap(Throwable e) {
     return toList(e);
   }
 
      /**
     * Encodes an error as a list of its description, class name,
     * cause and stack trace.
     */
    @NonNull 
    public static ArrayList<Object> toList(@NonNull Throwable e) {
        // The capacity of 3 matches the three entries: description, simple class name, and a
        // combined cause-and-stack-trace string.
        ArrayList<Object> errorList = new ArrayList<>(3);
        // For new IllegalStateException("boom") with no cause, the list is
        // "java.lang.IllegalStateException: boom", "IllegalStateException", then "Cause: null,
        // Stacktrace: " followed by the trace text.
        errorList.add(e.toString());
        errorList.add(e.getClass().getSimpleName());
        // When getCause returns null, string concatenation prints the word null instead of
        // failing, so exceptions without a cause encode normally.
        errorList.add(
            "Cause: " + e.getCause() + ", Stacktrace: " + Log.getStackTraceString(e));
        return errorList;
    }
}
