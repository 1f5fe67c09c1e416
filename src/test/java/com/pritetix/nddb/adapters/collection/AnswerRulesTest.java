/*
 * Parses a lenient JSON template with Gson, maps it through FormApiMapper into collected data,
 * then drives number cards, the percentage calculation and recycled media cards against that data.
 * Card callbacks go to a dynamic proxy of TemplateInteractions that records each call as a method
 * name plus its argument list, so assertions compare plain strings. setUp gives every test fresh
 * data and an empty call list. Tests that change the default locale rely on the After method to
 * put it back.
 */
package com.pritetix.nddb.adapters.collection;

import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.pritetix.nddb.R;
import com.pritetix.nddb.adapters.collection.viewholder.SimpleNumberTemplateItemVH;
import com.pritetix.nddb.adapters.collection.viewholder.TemplateItemVH;
import com.pritetix.nddb.model.form.FormResEntity;
import com.pritetix.nddb.model.pallete.PaletteMultipleImageChoice;
import com.pritetix.nddb.model.pallete.PaletteNumber;
import com.pritetix.nddb.model.pallete.PalettePercentage;
import com.pritetix.nddb.ui.form.FormApiMapper;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * What a number card accepts against its bounds, how a number answer is sent, the computed
 * percentage, and what a recycled card keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerRulesTest {

    /**
     * Gson's fromJson(String) parses leniently, so single quotes and unquoted keys are accepted.
     * The widget order fixes the palette positions the tests use: 0 min, 1 max, 2 pct, 3 both, 4
     * free, 5 and 6 signatures, 7 and 8 videos, 9 and 10 image choices. The percentage widget
     * takes min as its dividend and max as its divisor.
     */
    private static final String TEMPLATE = "{success:true,data:[{id:'t',name:'T',shape:'point',form_template_widgets:["
            + "{id:'min',form_widget_type:'number',label:'Min',required:false,min_value:0},"
            + "{id:'max',form_widget_type:'number',label:'Max',required:false,max_value:1000},"
            + "{id:'pct',form_widget_type:'percentage',label:'Pct',required:false,divident:'min',divisor:'max'},"
            + "{id:'both',form_widget_type:'number',label:'Both',required:false,min_value:1,max_value:30},"
            + "{id:'free',form_widget_type:'number',label:'Free',required:false},"
            + "{id:'sign1',form_widget_type:'signature',label:'S1',required:false},"
            + "{id:'sign2',form_widget_type:'signature',label:'S2',required:false},"
            + "{id:'clip1',form_widget_type:'video',label:'V1',required:false},"
            + "{id:'clip2',form_widget_type:'video',label:'V2',required:false},"
            + "{id:'fuel1',form_widget_type:'multiple_image_choice',label:'F1',required:false,option_obj:{options:[{id:'a',text:'A',url:'a.png'}]}},"
            + "{id:'fuel2',form_widget_type:'multiple_image_choice',label:'F2',required:false,option_obj:{options:[{id:'b',text:'B',url:'b.png'}]}}]}]}";

    /**
     * JUnit creates a new instance for each test method, so this holds the default locale as it
     * was before that test changed it.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Each entry is the method name followed by Arrays.toString of its arguments, for example
     * numberGiven[free, 2.5, true]. A call with no arguments records as the name followed by null.
     */
    private final List<String> calls = new ArrayList<>();
    private TemplateCollectionData data;
    private TemplateInteractions interactions;
    /**
     * Each bind replaces this, so error(), edit() and onNextClicked always act on the card bound
     * last.
     */
    private SimpleNumberTemplateItemVH card;

    @Before
    public void setUp() throws Exception {
        data = new FormApiMapper().apply(new Gson().fromJson(TEMPLATE, FormResEntity.class)).getData();
        // The handler returns null for every method. It therefore suits void methods and methods
        // that return objects, while a primitive return type would fail on unboxing.
        interactions = (TemplateInteractions) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TemplateInteractions.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    return null;
                });
    }

    @After
    public void restoreLocale() {
        // Locale.setDefault changes the whole JVM, so skipping this would leak the GERMANY locale
        // into later tests.
        Locale.setDefault(locale);
    }

    @Test
    public void numberCardRefusesValuesOutsideItsBounds() {
        // The message depends on which bounds the widget has: both bounds give "between", only a
        // minimum gives "greater than", only a maximum gives "less than". A min_value of 0 still
        // counts as a bound, since -1 is refused.
        assertEquals("Enter number between 1 and 30", errorFor(3, "31"));
        assertEquals("Enter number greater than 0", errorFor(0, "-1"));
        assertEquals("Enter number less than 1000", errorFor(1, "1001"));
        // The last bound card still holds 1001, so pressing next sets the generic error instead of
        // forwarding anything, and no interaction is recorded.
        card.onNextClicked();
        assertEquals("Enter valid number", error());
        assertTrue(calls.isEmpty());

        // The free widget has no bounds, so even -99999 shows no error, and next forwards the
        // typed value with true.
        assertNull(errorFor(4, "-99999"));
        card.onNextClicked();
        assertEquals(Arrays.asList("numberGiven[free, -99999, true]"), calls);
    }

    @Test
    public void numberAnswerIsSentAsPlainDecimal() {
        PaletteNumber number = (PaletteNumber) data.getPalette(4);
        // Double.toString would give 1.0E7 here. The expected strings show answers are written
        // without an exponent and without a trailing .0.
        number.setAnswer(1.0E7);
        assertEquals("10000000", number.getAnswerAsString());
        number.setAnswer(2.5);
        assertEquals("2.5", number.getAnswerAsString());

        // German formatting uses a comma as the decimal separator. Requiring 2.5 from the palette,
        // from the bound field and in the forwarded call shows the number is formatted
        // independently of the default locale.
        Locale.setDefault(Locale.GERMANY);
        assertEquals("2.5", number.getAnswerAsString());
        bind(4);
        assertEquals("2.5", edit().getText().toString());
        card.onNextClicked();
        assertEquals(Arrays.asList("numberGiven[free, 2.5, true]"), calls);
    }

    @Test
    public void percentageIsDividendOverDivisorRoundedToThreeDecimals() {
        // The delta is 0, so the rounding must be exact. 1/3 times 100 is 33.333..., which rounds
        // to 33.333, and 2/3 gives 66.666..., which rounds up to 66.667. A zero divisor yields no
        // answer rather than infinity.
        assertEquals(33.333, percentage("1", "3"), 0);
        assertNull(percentage("1", "0"));
        Locale.setDefault(Locale.GERMANY);
        assertEquals(66.667, percentage("2", "3"), 0);
    }

    @Test
    public void recycledMediaCardKeepsNoAnswerOfTheQuestionItShowedBefore() {
        // Robolectric starts no manifest providers, so Picasso's provider is set up by hand before
        // any media card is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        data.setOnSignatureUploaded("sign1", Uri.parse("file:///sdcard/sign.png"), true);
        data.setVideoUploaded("clip1", Uri.parse("file:///sdcard/clip.mp4"), true);
        data.setMultipleImageSelected("fuel1", ((PaletteMultipleImageChoice) data.getPalette(9)).getOptions(), true);
        // answered takes the values 5, 7 and 9, one signature, one video and one image choice
        // question, each answered above. Each holder is bound to that answered question and then
        // rebound to its unanswered sibling at answered+1, the way a reused holder is. The
        // sibling's name serves as the failure message.
        for (int answered = 5; answered < 11; answered += 2) {
            TemplateItemVH recycled = new TemplateDataCollectorAdapter(interactions).onCreateViewHolder(
                    new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)),
                    data.getPalette(answered).getPaletteType());
            recycled.onBindPaletteToView(data.getPalette(answered), true);
            recycled.onBindPaletteToView(data.getPalette(answered + 1), false);
            assertTrue(data.getPalette(answered + 1).getName(), recycled.isEmpty());
        }
    }

    /**
     * The error is read straight after setText, so the bounds check has to run as the text changes
     * rather than when next is pressed.
     */
    private String errorFor(int position, String text) {
        bind(position);
        edit().setText(text);
        return error();
    }

    private void bind(int position) {
        card = SimpleNumberTemplateItemVH.createVH(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                interactions, new FrameLayout(RuntimeEnvironment.getApplication()));
        card.onBindPaletteToView(data.getPalette(position), false);
    }

    private EditText edit() {
        return card.itemView.findViewById(R.id.edt_answer);
    }

    /**
     * This returns null when the field carries no error, which lets assertNull express that a
     * value was accepted.
     */
    private String error() {
        CharSequence error = edit().getError();
        return error == null ? null : error.toString();
    }

    /**
     * Both operands go through setNumberGiven, as a user's answers would. The boxed Double lets a
     * zero divisor show up as null.
     */
    private Double percentage(String dividend, String divisor) {
        data.setNumberGiven("min", dividend, true);
        data.setNumberGiven("max", divisor, true);
        data.calculateDisplayPalettes();
        data.calculatePercentage();
        return ((PalettePercentage) data.getPalette(2)).getAnswer();
    }
}
