/*
 * Maps a lenient JSON template into collected data and answers every question except x and target
 * in setUp. Tests then give the question at TARGET a list of display conditions and ask whether it
 * is shown. Conditions compare an answer by operator, and rules are joined by their type. A
 * required question counts as skipped only while its conditions show it.
 */
package com.pritetix.nddb.adapters.collection;

import com.google.gson.Gson;
import com.pritetix.nddb.adapters.collection.TemplateCollectionData.Condition;
import com.pritetix.nddb.model.form.FormResEntity;
import com.pritetix.nddb.model.form.Option;
import com.pritetix.nddb.model.pallete.PaletteMultipleChoice;
import com.pritetix.nddb.model.pallete.PaletteSingleChoice;
import com.pritetix.nddb.ui.form.FormApiMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Display conditions and the required-question check of a form's collected data.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateCollectionDataTest {

    /**
     * Widget positions are 0 n, 1 t, 2 d, 3 sc, 4 mc, 5 b, 6 x, 7 target and 8 p. TARGET and the
     * indexes in options() depend on this order. x stays unanswered so the is and in operators
     * have an empty case, and target is the only required question.
     */
    private static final String TEMPLATE = "{success:true,data:[{id:'t',name:'T',shape:'point',form_template_widgets:["
            + "{id:'n',form_widget_type:'number',label:'N',required:false},"
            + "{id:'t',form_widget_type:'text',label:'T',required:false},"
            + "{id:'d',form_widget_type:'date',label:'D',required:false},"
            + "{id:'sc',form_widget_type:'single_choice',label:'SC',required:false,"
            + "option_obj:{options:[{id:'a',text:'A'},{id:'b',text:'B'}]}},"
            + "{id:'mc',form_widget_type:'multiple_choice',label:'MC',required:false,"
            + "option_obj:{options:[{id:'a',text:'A'},{id:'b',text:'B'},{id:'c',text:'C'}]}},"
            + "{id:'b',form_widget_type:'boolean_choice',label:'B',required:false},"
            + "{id:'x',form_widget_type:'text',label:'X',required:false},"
            + "{id:'target',form_widget_type:'text',label:'Target',required:true},"
            + "{id:'p',form_widget_type:'percentage',label:'P',required:false}]}]}";
    private static final int TARGET = 7;

    private TemplateCollectionData data;

    @Before
    public void setUp() throws Exception {
        data = new FormApiMapper().apply(new Gson().fromJson(TEMPLATE, FormResEntity.class)).getData();
        data.setNumberGiven("n", "5", true);
        // The surrounding spaces let the text rules show that comparison trims the answer.
        data.setTextPalette("t", " Asha ", true);
        data.setDateGiven("d", "2024-03-15T00:00:00.000Z", true);
        // Index 1 picks option b for sc, and indexes 0 and 2 pick a and c for mc, which the choice
        // rules below rely on.
        data.setOptionGiven("sc", options("sc", 1), true);
        data.setOptionsGiven("mc", options("mc", 0, 2), true);
        data.setBooleanSelected("b", true, true);
        // p is answered directly rather than calculated, because it has no dividend or divisor.
        data.setPercentageGiven("p", "25");
    }

    @Test
    public void operatorsCompareTheAnswerOfTheirQuestion() {
        // Numbers compare numerically with n = 5: lt 6 holds and lt 5 does not, while lte and gte
        // include equality. With p = 25, both lt 30 and gt 20 hold.
        assertTrue(shows(rule("n", "5", "eq")));
        assertFalse(shows(rule("n", "6", "eq")));
        assertTrue(shows(rule("n", "6", "ne")));
        assertTrue(shows(rule("n", "6", "lt")));
        assertFalse(shows(rule("n", "5", "lt")));
        assertTrue(shows(rule("n", "5", "lte")));
        assertTrue(shows(rule("n", "4", "gt")));
        assertFalse(shows(rule("n", "5", "gt")));
        assertTrue(shows(rule("n", "5", "gte")));
        assertTrue(shows(rule("p", "30", "lt")));
        assertTrue(shows(rule("p", "20", "gt")));
        // The four-argument form takes a question, a low value, a high value and the operator.
        // between includes both ends: 5 passes for 5 to 10 and fails for 6 to 10.
        assertTrue(shows(new Condition("n", "1", "10", "between")));
        assertTrue(shows(new Condition("n", "5", "10", "between")));
        assertFalse(shows(new Condition("n", "6", "10", "between")));

        // eq ignores case and surrounding spaces, and contains ignores case as well, so SH is
        // found.
        assertTrue(shows(rule("t", "asha", "eq")));
        assertTrue(shows(rule("t", "SH", "contains")));
        // Dates compare as instants: one day after the answer passes before, and one day earlier
        // passes after.
        assertTrue(shows(rule("d", "2024-03-16T00:00:00.000Z", "before")));
        assertTrue(shows(rule("d", "2024-03-14T00:00:00.000Z", "after")));
        assertTrue(shows(new Condition("d", "2024-01-01T00:00:00.000Z", "2024-12-31T00:00:00.000Z", "between")));
        // Choices compare by option id. For multiple choice, eq holds when any chosen option has
        // the id, so c matches and b does not.
        assertTrue(shows(rule("sc", "b", "eq")));
        assertFalse(shows(rule("sc", "a", "eq")));
        assertTrue(shows(rule("mc", "c", "eq")));
        assertFalse(shows(rule("mc", "b", "eq")));
        assertTrue(shows(rule("b", "true", "eq")));

        // The two-argument form needs no value. is holds for the answered n and fails for the
        // unanswered x, while in gives the opposite.
        assertTrue(shows(new Condition("n", "is")));
        assertFalse(shows(new Condition("x", "is")));
        assertTrue(shows(new Condition("x", "in")));
        assertFalse(shows(new Condition("n", "in")));
    }

    @Test
    public void rulesFoldLeftToRightAndSkipUnknownQuestions() {
        Condition yes = rule("n", "5", "eq");
        Condition no = rule("n", "6", "eq");
        assertTrue(shows(no, typed(yes, "or")));
        assertFalse(shows(yes, typed(no, "AND")));
        assertFalse(shows(yes, typed(no, "OR"), typed(no, "AND")));
        assertFalse(shows(yes, no));
        assertTrue(shows(rule("gone", "1", "eq"), yes));
        assertTrue(shows(rule("gone", "1", "eq")));
    }

    @Test
    public void requiredQuestionBlocksSavingOnlyWhileShown() {
        // The target is shown only while b is false. Because b is true after setUp, the required
        // target is hidden and not counted as skipped even though it is unanswered.
        data.addConditionals("target", Arrays.asList(rule("b", "false", "eq")));
        assertFalse(data.isAnyRequiredQuestionSkipped());

        data.setBooleanSelected("b", false, true);
        assertTrue(data.isAnyRequiredQuestionSkipped());

        data.setTextPalette("target", "done", true);
        assertFalse(data.isAnyRequiredQuestionSkipped());
    }

    /**
     * Each call gives the target a new rule list and then evaluates the question at TARGET.
     */
    private boolean shows(Condition... rules) {
        data.addConditionals("target", Arrays.asList(rules));
        return data.isConditionFulfilled(TARGET);
    }

    private static Condition rule(String question, String value, String operator) {
        return new Condition(question, value, operator);
    }

    private static Condition typed(Condition rule, String type) {
        // Copying keeps setType off the shared yes and no rules, which later assertions reuse
        // untyped.
        Condition copy = new Condition(rule.operand1, rule.operand2, rule.operand3, rule.operator);
        copy.setType(type);
        return copy;
    }

    /**
     * The answers reuse the palette's own Option instances, picked by index from position 3 or 4.
     */
    private List<Option> options(String question, int... indexes) {
        List<Option> all = question.equals("sc")
                ? ((PaletteSingleChoice) data.getPalette(3)).getOptions()
                : ((PaletteMultipleChoice) data.getPalette(4)).getOptions();
        Option[] chosen = new Option[indexes.length];
        for (int i = 0; i < indexes.length; i++) {
            chosen[i] = all.get(indexes[i]);
        }
        return Arrays.asList(chosen);
    }
}
