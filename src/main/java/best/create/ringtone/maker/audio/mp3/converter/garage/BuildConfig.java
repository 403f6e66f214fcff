package best.create.ringtone.maker.audio.mp3.converter.garage;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "best.create.ringtone.maker.audio.mp3.converter.garage";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 15;

  public static final String VERSION_NAME = "1.12.0";
}
