/*
 * Builds a template response as lenient JSON text, runs it through FormApiMapper and checks the
 * resulting FormDetails. The checks cover the form's id, name, colour and symbol, and one question
 * per known widget type in widget order followed by a summary question. They also cover the
 * defaults each type gets and the dropping of malformed conditions.
 */
package com.pritetix.nddb.ui.form;

import com.google.gson.Gson;
import com.pritetix.nddb.adapters.collection.TemplateCollectionData;
import com.pritetix.nddb.model.form.FormResEntity;
import com.pritetix.nddb.model.pallete.PaletteDate;
import com.pritetix.nddb.model.pallete.PaletteNumber;
import com.pritetix.nddb.model.pallete.PalettePercentage;
import com.pritetix.nddb.model.pallete.PaletteSingleChoice;
import com.pritetix.nddb.model.pallete.PaletteText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The template as the server sends it, mapped to the form's questions.
 */
@RunWith(RobolectricTestRunner.class)
public class FormApiMapperTest {

    /**
     * Index i of this array is expected to become palette type i + 1, with type 0 kept for the
     * summary.
     */
    private static final String[] TYPES = {"text", "number", "date", "percentage", "single_choice",
            "multiple_choice", "single_image_choice", "multiple_image_choice", "multiple_images", "single_image",
            "document", "signature", "qr_bar_code", "boolean_choice", "audio", "video"};

    @Test
    public void widgetsBecomeQuestionsOfTheirTypeInOrderThenTheSummary() throws Exception {
        // The leading slider widget yields no question, so the widgets that follow line up with
        // TYPES by index.
        StringBuilder widgets = new StringBuilder("{id:'w',form_widget_type:'slider',label:'S',required:false}");
        for (String type : TYPES) {
            // Every widget carries every attribute, so each question type can take the fields it
            // reads from the same widget.
            widgets.append(",{id:'").append(type).append("',form_widget_type:'").append(type)
                    .append("',label:'").append(type).append("',required:true,divident:'number',divisor:'number',")
                    .append("min_value:1,max_date:'2030-12-31T00:00:00.000Z',option_obj:{options:[{id:'a',text:'A'}]}}");
        }
        FormDetails form = map("point", widgets.toString());
        assertEquals("t", form.getFormId());
        assertEquals("Form", form.getFormName());
        assertEquals("#3F51B5", form.getFormColor());
        assertEquals("pin.png", form.getFormSymbol());

        TemplateCollectionData data = form.getData();
        // Sixteen types plus the summary give 17 questions.
        assertEquals(TYPES.length + 1, data.getTotalSize());
        for (int i = 0; i < TYPES.length; i++) {
            assertEquals(TYPES[i], data.getPalette(i).getName());
            assertEquals(i + 1, data.getPalette(i).getPaletteType());
            assertTrue(data.getPalette(i).getRequired());
        }
        assertEquals(0, data.getPalette(TYPES.length).getPaletteType());
        // A text question given no max length gets 9999. min_value 1 becomes 1.0 while the missing
        // maximum stays null, and the missing minimum date becomes an empty string.
        assertEquals(9999, (int) ((PaletteText) data.getPalette(0)).getMaxLength());
        assertEquals(1.0, ((PaletteNumber) data.getPalette(1)).getMin(), 0);
        assertNull(((PaletteNumber) data.getPalette(1)).getMax());
        assertEquals("", ((PaletteDate) data.getPalette(2)).getMinimumDate());
        assertEquals("2030-12-31T00:00:00.000Z", ((PaletteDate) data.getPalette(2)).getMaximumDate());
        assertEquals("number", ((PalettePercentage) data.getPalette(3)).getDenominator());
        assertEquals("a", ((PaletteSingleChoice) data.getPalette(4)).getOptions().get(0).getId());

        // Only point forms keep their symbol; polygon and missing shapes give null but still map
        // every question.
        assertNull(map("polygon", widgets.toString()).getFormSymbol());
        FormDetails noShape = map(null, widgets.toString());
        assertNull(noShape.getFormSymbol());
        assertEquals(TYPES.length + 1, noShape.getData().getTotalSize());
    }

    @Test
    public void conditionsWithoutAKnownOperatorOrBoundAreLeftOut() throws Exception {
        // Of the four conditions, the unknown operator, the empty operator and the between with a
        // null third operand are left out, leaving only n greater than 3.
        TemplateCollectionData data = map("point", "{id:'n',form_widget_type:'number',label:'N',required:false},"
                + "{id:'q',form_widget_type:'text',label:'Q',required:false,conditions:["
                + "{operand1:'n',operand2:'1',operator:'almost',type:'AND'},"
                + "{operand1:'n',operand2:'1',operator:'',type:'AND'},"
                + "{operand1:'n',operand2:'1',operand3:null,operator:'between',type:'AND'},"
                + "{operand1:'n',operand2:'3',operator:'gt',type:'AND'}]}").getData();

        // With only that condition left, n = 5 fulfils the condition for question 1 and n = 2 does
        // not.
        data.setNumberGiven("n", "5", true);
        assertTrue(data.isConditionFulfilled(1));
        data.setNumberGiven("n", "2", true);
        assertFalse(data.isConditionFulfilled(1));
    }

    private static FormDetails map(String shape, String widgets) throws Exception {
        // A null shape is concatenated as the bare word null, so the JSON holds a real null rather
        // than a string.
        String json = "{success:true,data:[{id:'t',name:'Form',color:'#3F51B5',shape:"
                + (shape == null ? null : "'" + shape + "'") + ",symbol:'pin.png',upload_file_path:'templates/t',form_template_widgets:[" + widgets + "]}]}";
        return new FormApiMapper().apply(new Gson().fromJson(json, FormResEntity.class));
    }
}
