package com.pritetix.nddb.ui.form;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.pritetix.nddb.R;
import com.pritetix.nddb.ServerTest;
import com.pritetix.nddb.adapters.collection.viewholder.TemplateItemVH;
import com.pritetix.nddb.ui.FormDashboardScreen.FormDataDashboardActivity;
import com.pritetix.nddb.utils.AppConstants;
import com.pritetix.nddb.utils.BottomSheetFragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the collect tab of the form dashboard as a user does (location step, cards, upload) for
 * the media answer tests; the media screens and pickers answer through the form's own requests.
 */
public abstract class MediaFormTest extends ServerTest {

    protected String userId;
    protected ActivityController<FormDataDashboardActivity> screen;
    protected FormDataDashboardActivity activity;
    protected FormFragment form;
    private RecyclerView cards;
    private Set<String> recordsBefore;
    private Intent request;

    @Before
    public void logInAndAllow() throws Exception {
        // FileProvider caches the storage folders of the first test's app in a static map.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // As a device's decoder does, bytes that are no image decode to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        userId = logIn("surveyor", "survey123").getId();
        placeDevice(22.5, 73.0);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    /** Opens the form, marks the shape's points (one is marked when the map is ready) and goes on to the questions. */
    protected void openForm(String templateId, int shape, int extraMarks) throws Exception {
        startForm(templateId, shape);
        for (int i = 0; i < extraMarks; i++) {
            click(form.getView(), R.id.btn_mark_loc);
        }
        click(form.getView(), R.id.fab_continue);
    }

    /** Opens the form on its location step, where the device's place is marked when the map is ready. */
    protected void startForm(String templateId, int shape) throws Exception {
        recordsBefore = new HashSet<>(server.records().keySet());
        Intent intent = new Intent(app(), FormDataDashboardActivity.class).putExtra(AppConstants.TEMPID, templateId)
                .putExtra(AppConstants.APP_SHAPE, shape).putExtra(AppConstants.APP_FORM_NAME, templateId);
        screen = Robolectric.buildActivity(FormDataDashboardActivity.class, intent).setup();
        activity = screen.get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FormFragment) {
                form = (FormFragment) fragment;
            }
        }
        cards = form.getView().findViewById(R.id.rv_palette);
        await(() -> cards.getChildCount() > 0);
    }

    /** Places the device and marks its place as the shape's next point. */
    protected void markAt(double lat, double lng) {
        placeDevice(lat, lng);
        click(form.getView(), R.id.btn_mark_loc);
    }

    /** Waits with the clock running: the image loader hands its results on after a delay. */
    protected void awaitShown(Callable<Boolean> condition) throws Exception {
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private TemplateItemVH current() {
        int position = ((LinearLayoutManager) cards.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        return (TemplateItemVH) cards.findViewHolderForAdapterPosition(position);
    }

    protected String currentQuestion() {
        return current().getQuestionID();
    }

    /** The card on screen, which must be the given question's. */
    @SuppressWarnings("unchecked")
    protected <T extends TemplateItemVH> T card(String questionId) {
        assertEquals(questionId, current().getQuestionID());
        return (T) current();
    }

    protected void next() {
        click(form.getView(), R.id.iv_next);
    }

    /** Owner name given, the optional numbers skipped: the photo card (required) is next. */
    protected void answerFarmUpToPhoto() {
        ((EditText) card("fm_owner").itemView.findViewById(R.id.edt_answer)).setText("Ravi");
        next();
        card("fm_area");
        next();
        card("fm_irrigated_pct");
        next();
    }

    /** Road name, surface and "damage seen" given: the photos card is next. */
    protected void answerRoadUpToPhotos() {
        ((EditText) card("rd_name").itemView.findViewById(R.id.edt_answer)).setText("NH 48");
        next();
        RadioGroup surface = card("rd_surface").itemView.findViewById(R.id.rg_all_options);
        surface.getChildAt(0).performClick();
        next();
        card("rd_damage").itemView.findViewById(R.id.rb_yes).performClick();
        next();
    }

    /** Skips the optional questions up to the summary card and uploads there; returns the stored record. */
    protected JsonObject skipToSummaryAndUpload() throws Exception {
        skipToSummaryAndTapUpload();
        await(() -> server.records().size() > recordsBefore.size());
        for (Map.Entry<String, JsonObject> record : server.records().entrySet()) {
            if (!recordsBefore.contains(record.getKey())) {
                return record.getValue();
            }
        }
        throw new AssertionError("no record stored");
    }

    protected void skipToSummaryAndTapUpload() {
        for (int i = 0; i < 10 && !"allSummaryId".equals(currentQuestion()); i++) {
            next();
        }
        click(card("allSummaryId").itemView, R.id.btn_upload);
    }

    /** The stored file of a file answer, checked to be the same bytes as the answer's copy in app storage. */
    protected byte[] uploaded(JsonObject record, String storedName, String folder) throws IOException {
        byte[] stored = server.files().get(record.get("upload_file_path").getAsString() + "/" + storedName);
        File local = new File(app().getFilesDir(), AppConstants.MAIN_INTERNAL_DIR + "/" + userId + "/"
                + record.get("form_template_id").getAsString() + "/" + folder + "/" + storedName);
        assertTrue(local + " in app storage", local.isFile());
        assertArrayEquals(Files.readAllBytes(local.toPath()), stored);
        return stored;
    }

    protected String answer(JsonObject record, String questionId) {
        return record.getAsJsonObject("collected_data").get(questionId).getAsString();
    }

    /** The media screen or picker the form started, with the request kept for its answer. */
    protected Intent started() {
        request = shadowOf(activity).getNextStartedActivity();
        return request;
    }

    protected <T extends Activity> T startedScreen(Class<T> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Gives the form the result a finished screen set, then waits for the card to take it. */
    protected void answerFrom(Activity screen) {
        assertTrue(screen.isFinishing());
        answerWith(shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    protected void answerWith(int resultCode, Intent data) {
        shadowOf(activity).receiveResult(request, resultCode, data);
        ShadowLooper.idleMainLooper();
    }

    /** A device app that handles the action, as a camera app handles capture intents. */
    protected void installAppFor(String action) {
        ComponentName component = new ComponentName("com.example.device", "com.example.device." + action);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** A JPEG of one colour, as a camera or gallery holds it. */
    protected static void writePhoto(OutputStream out, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** A file the user keeps in shared storage, offered by a picker through a content Uri. */
    protected Uri sharedFile(String name, byte[] bytes) throws IOException {
        File file = new File(app().getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return FileProvider.getUriForFile(app(), AppConstants.PACKAGE_NAME_FOR_FILEPROVIDER, file);
    }

    protected Uri sharedPhoto(String name, int color) throws IOException {
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        writePhoto(photo, color);
        return sharedFile(name, photo.toByteArray());
    }

    protected BottomSheetFragment bottomSheet() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomSheetFragment && fragment.isVisible()) {
                return (BottomSheetFragment) fragment;
            }
        }
        throw new AssertionError("no bottom sheet shown");
    }

    /** True once the image view shows a loaded picture of about that colour (not its placeholder). */
    protected static boolean shows(ImageView view, int color) {
        return view.getDrawable() instanceof BitmapDrawable
                && isOf(((BitmapDrawable) view.getDrawable()).getBitmap(), color);
    }

    protected static boolean isOf(Bitmap picture, int color) {
        int pixel = picture.getPixel(1, 1);
        return Color.alpha(pixel) == 255 && Math.abs(Color.red(pixel) - Color.red(color)) < 40
                && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }
}
