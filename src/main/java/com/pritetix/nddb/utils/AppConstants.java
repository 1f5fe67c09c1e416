/*
 * Holds the string keys, codes and names shared across the app: intent extra keys, shape type
 * names, bottom-sheet extras, media type codes, storage folder names, extra keys for video, audio,
 * signature and barcode results, error codes and shared-preference names. Several keys share the
 * same text, and those keys address the same Bundle entry.
 */
package com.pritetix.nddb.utils;

/**
 * AppConstants
 * <p>
 * Constants used within the application
 */

public class AppConstants {

  public static final int VERTICAL_SPACE_HEIGHT = 8;

  // Max Zoom allowed
  public static final float MAX_ZOOM_ALLOWED = 5f;

  public static final int LIMIT = 10;
  public static final int OFFSET = 0;
  /**
   * Intent extra keys that ParentActivity's navigate methods write and its FormCollectionCallback
   * getters read back.
   */
  public static final String APP_MODE = "mode";
  public static final String APP_FORM_NAME = "form_name";
  public static final String APP_COLOR = "color";
  public static final String APP_SYMBOL = "symbol";
  public static final String COLLECTED_GEOM = "geom";
  public static final String TEMPID = "tempId";
  public static final String DATA_ID = "dataId";
  public static final String DELETE_SHAPE_PUBLISH_STATUS = "discard";
  /**
   * Same text that AppPreferencesHelper.saveData stores as the id when given an empty one.
   */
  public static final String NULL_INDEX = "user";
  public static final String FRAGMENT_CODE = "FragmentCode";
  public static final String APP_SHAPE = "shape";
  public static final String PROCESSED_GEOM = "geomArrList";
  // types of shape
  public static final String Point = "Point";
  public static final String Polyline = "Polyline";
  public static final String Polygon = "Polygon";

  public static final String Marker = "Marker";
  public static final String point = "point";
  public static final String polyline = "polyline";
  public static final String polygon = "polygon";

  public static final String SELECTED_ACTION_RESULT = "selectedActionResult";
  public static final String SELECTED_INPUT_TYPE = "selectedInputType";
  public static final String SELECTED_INPUT_PRIMARY_TITLE = "selectedBtnPrimaryTitle";
  public static final String SELECTED_INPUT_SECONDARY_TITLE = "selectedBtnSecondayTitle";
  public static final String SELECTED_DELETED_TITLE = "selectedBtnDeleteTitle";
  public static final String SELECTED_MESSAGE_TITLE = "selectedMesageTitle";
  public static final String SELECTED_IMAGES = "selectedImages";

  /**
   * Human-readable labels, containing spaces, not keys.
   */
  public static final String COLLECTED_POINT = "Collected Point";
  public static final String COLLECTED_POLYLINE = "Collected Polyline";
  public static final String COLLECTED_POLYGON = "Collected Polygon";

  // shared preference file name
  public static final String PREF_FILE_NAME = "NDDBpref";

  // bearer to send access token in request
  public static final String TOKENBEARER = "Bearer ";
  public static final int GENERIC_ERROR_CODE = -203;

  // constants that indicate type
  public static final int MEDIA_IMAGE = 0;
  /**
   * Media type codes 0 to 4, one per kind, each with a matching folder name below.
   */
  public static final int MEDIA_VIDEO = 1;
  public static final int MEDIA_AUDIO = 2;
  public static final int MEDIA_DOCUMENT = 3;
  public static final int MEDIA_SIGNATURE = 4;

  // package name for file provider
  public static String PACKAGE_NAME_FOR_FILEPROVIDER = "com.pritetix.nddb.fileprovider";

  /**
   * Same text as EXTRAS_VIDEO_FILEURI, so both constants name one extra key.
   */
  public static final String VIDEO_INTENT_PREFIX ="videoFileUri";
  /**
   * A SimpleDateFormat-style pattern: four-digit year, month, day, an underscore, then 24-hour
   * hours, minutes and seconds. It is not final.
   */
  public static String timestampPattern = "yyyyMMdd_HHmmss";

  public static final String MAIN_INTERNAL_DIR = "NDDB";
  public static final String IMAGE_INTERNAL_DIR = "Images";
  public static final String AUDIO_INTERNAL_DIR = "Audio";
  public static final String VIDEO_INTERNAL_DIR = "Video";
  public static final String DOCUMENT_INTERNAL_DIR = "Document";
  public static final String SIGNATURE_INTERNAL_DIR = "Signature";



  // Video Select
  public static final String EXTRAS_VIDEO_SELECT = "select";
  public static final String EXTRAS_VIDEO_PATH = "path";
  public static final String EXTRAS_VIDEO_FILEURI = "videoFileUri";

  // Signature
  public static final String EXTRAS_SIGNATURE = "byteArray";
  // Barcode
  public static final String EXTRAS_BARCODE_VALUE = "value";
  // Audio Select
  public static final String EXTRAS_AUDIO_SELECT = "select";
  /**
   * EXTRAS_AUDIO_SELECT and EXTRAS_VIDEO_SELECT share the text "select", so one Bundle cannot hold
   * both as separate entries.
   */
  public static final String EXTRAS_AUDIO_SELECT_FILEPATH = "selectedFilePath";
  public static final String EXTRAS_AUDIO_RESULT = "result";

  /**
   * The text "true", compared as a string rather than a boolean.
   */
  public static final String TRUE = "true";

  // http error constants
  public static final int NO_INTERNET_CODE = -1;
  public static final String HTTP_ERR_TAG = "httperror";

  // shared prefs constants
  public static final String USERNAME = "username";
  /**
   * USERNAME has the same text as AppPreferencesHelper.KEY_USERNAME, so both read the same
   * preference.
   */
  public static final String PREFIX_PACKAGE = "package";
}
