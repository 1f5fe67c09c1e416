package com.pritetix.nddb.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.media.ExifInterface;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import com.crashlytics.android.Crashlytics;
import com.pritetix.locationservices.manager.TTNewLocation;
import com.pritetix.nddb.R;
import com.pritetix.nddb.maps.objects.TTLocation;
import com.pritetix.nddb.model.form.Option;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Static helpers for device state, dialogs, files, locations and small conversions.
 * <p>
 * Media files are first written under external storage at
 * MAIN_INTERNAL_DIR/&lt;userId&gt;/&lt;tempId&gt;/&lt;media folder&gt; and then copied to the same
 * folders under the app's private files directory.
 */

public class Utilities {

    private static final String TAG = "Utilities";

    // Longest side of a compressed image, in pixels, and its JPEG quality.
    private static final int MAX_IMAGE_SIZE = 1280;
    private static final int JPEG_QUALITY = 80;

    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";
    private static final String DISPLAY_DATE_PATTERN = "dd MMM yyyy hh:mm a";

    // Tags carried over from a picked image to its compressed copy.
    private static final String[] KEPT_EXIF_TAGS = {
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF
    };

    private Utilities() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Hides the soft keyboard from the focused view, or from the window when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the system page of this app, where the user can grant refused permissions.
     */
    public static void navigateToSettingScreen(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts(AppConstants.PREFIX_PACKAGE, context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isGPSEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Shows the stored latitude, longitude and accuracy; OK and Cancel go to the given listeners.
     */
    public static void showLocationCollectedDialog(Context context, DialogInterface.OnClickListener okListener,
                                                   DialogInterface.OnClickListener cancelListener,
                                                   TTNewLocation location) {
        String message = "Latitude: " + location.getLat()
                + "\nLongitude: " + location.getLng()
                + "\n" + context.getString(R.string.accuracy, String.format(Locale.US, "%.02f", location.getAccuracy()));
        new AlertDialog.Builder(context)
                .setTitle("Your location")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, okListener)
                .setNegativeButton(R.string.cancel, cancelListener)
                .show();
    }

    /**
     * Creates an empty, uniquely named JPEG file in the app's external Pictures folder, which the
     * FileProvider serves. Returns null when the folder is unavailable or the file cannot be made.
     */
    public static File createImageFile(Context context) {
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            return null;
        }
        try {
            return newFile(storageDir, "JPEG_", ".jpg");
        } catch (IOException e) {
            Log.e(TAG, "Could not create image file", e);
            return null;
        }
    }

    /**
     * Returns the text after the last dot of the file name, without the dot; "" when there is none.
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /**
     * A file Uri gives its path. A content Uri gives the provider's _data path when that file can be
     * read, else a copy of the content in the cache folder. Returns null when neither works.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        String path = queryString(context, uri, MediaStore.MediaColumns.DATA);
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    /**
     * Copies srcPath to destPath (creating its folders) and returns the destination file. A failed
     * copy is logged and the destination is still returned.
     */
    public static File savefileToExtDir(Context context, String srcPath, String destPath, int mediaType) {
        File dest = new File(destPath);
        File src = new File(srcPath);
        if (src.getAbsolutePath().equals(dest.getAbsolutePath())) {
            return dest;
        }
        try {
            copy(new FileInputStream(src), dest);
        } catch (IOException e) {
            Log.e(TAG, "Could not copy " + srcPath + " to " + destPath, e);
        }
        return dest;
    }

    /**
     * Compresses every image when subscribed and emits the Uris of the compressed files; images
     * that cannot be decoded are left out.
     */
    public static Observable<List<Uri>> compressAllImages(final List<Uri> uris, final Context context,
                                                          final String userId, final String tempId) {
        return Observable.fromCallable(new Callable<List<Uri>>() {
            @Override
            public List<Uri> call() {
                List<Uri> result = new ArrayList<>();
                for (Uri uri : uris) {
                    File compressed = compressImage(context, uri, userId, tempId);
                    if (compressed != null) {
                        result.add(Uri.fromFile(compressed));
                    }
                }
                return result;
            }
        });
    }

    /**
     * Copies each file Uri into the app's private folder of the media type when subscribed, and
     * emits the Uris of the copies.
     */
    public static Observable<List<Uri>> copyFileToInternalStorage(final Context context, final List<Uri> uris,
                                                                  final String userId, final int mediaType,
                                                                  final String tempId) {
        return Observable.fromCallable(new Callable<List<Uri>>() {
            @Override
            public List<Uri> call() throws IOException {
                List<Uri> result = new ArrayList<>();
                for (Uri uri : uris) {
                    File copied = copyToInternalDir(context, new File(uri.getPath()), userId, mediaType, tempId);
                    result.add(Uri.fromFile(copied));
                }
                return result;
            }
        });
    }

    /**
     * Copies the file into the app's private folder of the media type when subscribed, and emits
     * the copy. A failed copy arrives as onError.
     */
    public static Observable<File> copyFileToInternalStorage(final Context context, final File file,
                                                             final String userId, final int mediaType,
                                                             final String tempId) throws IOException {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws IOException {
                return copyToInternalDir(context, file, userId, mediaType, tempId);
            }
        });
    }

    /**
     * Writes the signature as a PNG under the external Signature folder; null when writing fails.
     */
    public static File saveSignToFile(Context context, Bitmap bitmap, String userId, String tempId) {
        try {
            File dir = mediaDir(Environment.getExternalStorageDirectory(), userId, tempId,
                    AppConstants.MEDIA_SIGNATURE);
            File file = newFile(dir, "SIGN_", ".png");
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            Log.e(TAG, "Could not save signature", e);
            return null;
        }
    }

    /**
     * Decodes the image (file or content Uri), scales it so its longest side is at most
     * MAX_IMAGE_SIZE and writes it as JPEG under the external Images folder, keeping the source's
     * orientation, date and GPS Exif tags. Returns null when the Uri holds no decodable image.
     */
    public static File compressImage(Context context, Uri uri, String userId, String tempId) {
        ContentResolver resolver = context.getContentResolver();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = resolver.openInputStream(uri);
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                closeQuietly(in);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
            Bitmap bitmap;
            in = resolver.openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                closeQuietly(in);
            }
            if (bitmap == null) {
                return null;
            }
            Bitmap scaled = scaleDown(bitmap);

            File dir = mediaDir(Environment.getExternalStorageDirectory(), userId, tempId, AppConstants.MEDIA_IMAGE);
            File file = newFile(dir, "IMG_", ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
            }
            copyExif(resolver, uri, file);
            return file;
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Could not compress " + uri, e);
            return null;
        }
    }

    /**
     * Returns the stored fix as an android Location, or null when there is none (no location, or
     * the unset 0,0).
     */
    public static Location toLocation(TTNewLocation location) {
        if (location == null || location.getLat() == null || location.getLng() == null
                || (location.getLat() == 0 && location.getLng() == 0)) {
            return null;
        }
        Location result = new Location(LocationManager.GPS_PROVIDER);
        result.setLatitude(location.getLat());
        result.setLongitude(location.getLng());
        Float accuracy = location.getAccuracy();
        if (accuracy != null) {
            result.setAccuracy(accuracy);
        }
        return result;
    }

    public static TTLocation getLocation(TTNewLocation location) {
        if (location == null) {
            return null;
        }
        return new TTLocation(location.getLat(), location.getLng());
    }

    /**
     * True when there is a location and it is not the unset 0,0.
     */
    public static boolean isLocationValid(TTLocation location) {
        return location != null && !(location.getLatitude() == 0 && location.getLongitude() == 0);
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * Non-null and not only whitespace.
     */
    public static boolean isStringValid(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * True for http and https addresses (files on the server), false for local paths and Uris.
     */
    public static boolean isWebUri(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static String getMimeType(File file) {
        String extension = getFileExtension(file).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : DEFAULT_MIME_TYPE;
    }

    /**
     * Turns a server date such as "2018-01-05T18:30:00.000Z" into local display text like
     * "06 Jan 2018 12:00 AM". Text that is not such a date is returned unchanged.
     */
    public static String convertToDateFormat(String serverDate) {
        if (serverDate == null) {
            return null;
        }
        String text = serverDate.trim();
        // "Z" and "+05:30" become "+0000" and "+0530" for the Z pattern letter; fractions are cut
        // to milliseconds.
        text = text.replaceAll("Z$", "+0000").replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        text = text.replaceAll("\\.(\\d{3})\\d+", ".$1");
        String[] patterns = {
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                "yyyy-MM-dd'T'HH:mm:ssZ",
                "yyyy-MM-dd'T'HH:mm:ss.SSS",
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd"
        };
        for (String pattern : patterns) {
            SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.US);
            parser.setLenient(false);
            if (!pattern.endsWith("Z")) {
                parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            try {
                Date date = parser.parse(text);
                if (date != null) {
                    return new SimpleDateFormat(DISPLAY_DATE_PATTERN, Locale.getDefault()).format(date);
                }
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return serverDate;
    }

    /**
     * Template shape name to the host's shape code: point 0, polyline 18, polygon 6 (any case);
     * anything else counts as a point.
     */
    public static int getShape(String formShape) {
        if (AppConstants.polyline.equalsIgnoreCase(formShape)) {
            return 18;
        } else if (AppConstants.polygon.equalsIgnoreCase(formShape)) {
            return 6;
        }
        return 0;
    }

    /**
     * Returns a copy of the drawable tinted with a colour such as "#ffcb00".
     */
    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableRes, String hexColor) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, Color.parseColor(hexColor));
        return wrapped;
    }

    /**
     * Joins base path and image path with exactly one slash; an image path that is already an
     * http(s) address, or a missing base, leaves the image path as it is.
     */
    public static String prepareImageUrl(String basePath, String path) {
        if (path == null || isWebUri(path) || !isStringValid(basePath)) {
            return path;
        }
        String base = basePath.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String relative = path.trim();
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        return base + "/" + relative;
    }

    public static void logException(Context context, Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    /**
     * Returns the options whose id is listed, in the order of ids; unknown ids are skipped.
     */
    public static List<Option> getOptionsFromId(List<Option> options, List<String> ids) {
        List<Option> result = new ArrayList<>();
        if (options == null || ids == null) {
            return result;
        }
        for (String id : ids) {
            for (Option option : options) {
                if (option.getId() != null && option.getId().equals(id)) {
                    result.add(option);
                    break;
                }
            }
        }
        return result;
    }

    // ---- file helpers ----

    private static File copyToInternalDir(Context context, File source, String userId, int mediaType,
                                          String tempId) throws IOException {
        File dir = mediaDir(context.getFilesDir(), userId, tempId, mediaType);
        File target = uniqueFile(dir, source.getName());
        copy(new FileInputStream(source), target);
        return target;
    }

    /**
     * &lt;root&gt;/MAIN_INTERNAL_DIR/&lt;userId&gt;/&lt;tempId&gt;/&lt;folder of the media type&gt;
     */
    private static File mediaDir(File root, String userId, String tempId, int mediaType) {
        File dir = new File(root, AppConstants.MAIN_INTERNAL_DIR + File.separator + userId + File.separator
                + tempId + File.separator + mediaFolder(mediaType));
        dir.mkdirs();
        return dir;
    }

    private static String mediaFolder(int mediaType) {
        switch (mediaType) {
            case AppConstants.MEDIA_VIDEO:
                return AppConstants.VIDEO_INTERNAL_DIR;
            case AppConstants.MEDIA_AUDIO:
                return AppConstants.AUDIO_INTERNAL_DIR;
            case AppConstants.MEDIA_DOCUMENT:
                return AppConstants.DOCUMENT_INTERNAL_DIR;
            case AppConstants.MEDIA_SIGNATURE:
                return AppConstants.SIGNATURE_INTERNAL_DIR;
            default:
                return AppConstants.IMAGE_INTERNAL_DIR;
        }
    }

    /**
     * New empty file named prefix + timestamp + a unique part + suffix.
     */
    private static File newFile(File dir, String prefix, String suffix) throws IOException {
        dir.mkdirs();
        String timeStamp = new SimpleDateFormat(AppConstants.timestampPattern, Locale.US).format(new Date());
        return File.createTempFile(prefix + timeStamp + "_", suffix, dir);
    }

    /**
     * The file called name in dir, or name_1, name_2, ... (before the extension) when taken.
     */
    private static File uniqueFile(File dir, String name) {
        File file = new File(dir, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + "_" + i + extension);
        }
        return file;
    }

    private static void copy(InputStream in, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            closeQuietly(in);
            if (out != null) {
                out.close();
            }
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream being closed
            }
        }
    }

    /**
     * One string column of the first row of a content Uri, or null when the provider has none.
     */
    private static String queryString(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
            return null;
        } catch (RuntimeException e) {
            // some providers refuse columns they do not know
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Copies content into the cache folder under its display name (or a timestamped name with the
     * extension of its type) and returns the copy's path; null when it cannot be read.
     */
    private static String copyToCache(Context context, Uri uri) {
        String name = queryString(context, uri, OpenableColumns.DISPLAY_NAME);
        if (!isStringValid(name)) {
            String extension = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(context.getContentResolver().getType(uri));
            name = "file_" + new SimpleDateFormat(AppConstants.timestampPattern, Locale.US).format(new Date())
                    + (extension != null ? "." + extension : "");
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File target = uniqueFile(context.getCacheDir(), new File(name).getName());
            copy(in, target);
            return target.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Could not read " + uri, e);
            return null;
        }
    }

    private static int sampleSize(int width, int height) {
        int sampleSize = 1;
        while (Math.max(width, height) / (sampleSize * 2) >= MAX_IMAGE_SIZE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static Bitmap scaleDown(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= MAX_IMAGE_SIZE) {
            return bitmap;
        }
        float ratio = (float) MAX_IMAGE_SIZE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)),
                Math.max(1, Math.round(height * ratio)), true);
    }

    /**
     * Copies KEPT_EXIF_TAGS from the source image to the compressed file; a source without Exif
     * leaves the file as written.
     */
    private static void copyExif(ContentResolver resolver, Uri source, File target) {
        InputStream in = null;
        try {
            in = resolver.openInputStream(source);
            if (in == null) {
                return;
            }
            ExifInterface from = new ExifInterface(in);
            ExifInterface to = new ExifInterface(target.getAbsolutePath());
            boolean changed = false;
            for (String tag : KEPT_EXIF_TAGS) {
                String value = from.getAttribute(tag);
                if (value != null) {
                    to.setAttribute(tag, value);
                    changed = true;
                }
            }
            if (changed) {
                to.saveAttributes();
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Exif not kept for " + target, e);
        } finally {
            closeQuietly(in);
        }
    }
}
