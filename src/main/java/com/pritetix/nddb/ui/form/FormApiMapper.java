/*
 * Turns a form template response into a FormDetails, as an RxJava Function applied to the response
 * entity. apply reads only the first FormResponse and copies its id, name, color and shape, plus
 * the symbol when the shape is a point. It then walks the template widgets in order, picks a
 * palette class from each widget's type string and adds it to a new TemplateCollectionData. Any
 * widget conditions are converted by fromConditions and getCondition and stored under that
 * widget's id. A PaletteSummary is appended last, and the filled collection replaces the form's
 * default data.
 */
package com.pritetix.nddb.ui.form;

import com.pritetix.nddb.adapters.collection.TemplateCollectionData;
import com.pritetix.nddb.model.form.FormCondition;
import com.pritetix.nddb.model.form.FormResEntity;
import com.pritetix.nddb.model.form.FormResponse;
import com.pritetix.nddb.model.form.FormTemplateWidget;
import com.pritetix.nddb.model.pallete.PaletteAudio;
import com.pritetix.nddb.model.pallete.PaletteBoolean;
import com.pritetix.nddb.model.pallete.PaletteDate;
import com.pritetix.nddb.model.pallete.PaletteFileDocument;
import com.pritetix.nddb.model.pallete.PaletteFileImage;
import com.pritetix.nddb.model.pallete.PaletteFileMultipleImage;
import com.pritetix.nddb.model.pallete.PaletteFileQR;
import com.pritetix.nddb.model.pallete.PaletteFileSignature;
import com.pritetix.nddb.model.pallete.PaletteMultipleChoice;
import com.pritetix.nddb.model.pallete.PaletteMultipleImageChoice;
import com.pritetix.nddb.model.pallete.PaletteNumber;
import com.pritetix.nddb.model.pallete.PalettePercentage;
import com.pritetix.nddb.model.pallete.PaletteSingleChoice;
import com.pritetix.nddb.model.pallete.PaletteSingleImageChoice;
import com.pritetix.nddb.model.pallete.PaletteSummary;
import com.pritetix.nddb.model.pallete.PaletteText;
import com.pritetix.nddb.model.pallete.PaletteVideo;
import com.pritetix.nddb.utils.Utilities;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, only constants, so one instance can be reused for many responses; every
 * apply call builds its own collection.
 */
public class FormApiMapper implements Function<FormResEntity, FormDetails> {

    /**
     * Widget type strings matched against getFormWidgetType. A type equal to none of them falls
     * through the switch with no palette, but its conditions are still recorded. A null type makes
     * the String switch throw NullPointerException.
     */
    private static final String TEXT = "text";
    private static final String NUMBER = "number";
    private static final String DATE = "date";
    private static final String PERCENTAGE = "percentage";
    private static final String SINGLE_CHOICE = "single_choice";
    private static final String MULTI_CHOICE = "multiple_choice";
    private static final String SINGLE_IMAGE_CHOICE = "single_image_choice";
    private static final String MULTI_IMAGE_CHOICE = "multiple_image_choice";
    private static final String SINGLE_IMAGE = "single_image";
    private static final String MULTIPLE_IMAGE = "multiple_images";
    private static final String BOOLEAN_CHOICE = "boolean_choice";
    private static final String BARCODE = "qr_bar_code";
    private static final String AUDIO = "audio";
    private static final String VIDEO = "video";
    private static final String DOCUMENT = "document";
    private static final String SIGNATURE = "signature";

    /**
     * Operator codes accepted in a widget condition. getCondition sorts them by how many operands
     * each uses, and any other code yields no condition.
     */
    private static final String EQUALS = "eq";
    private static final String NOT_EQUALS = "ne";
    private static final String LESS_THAN = "lt";
    private static final String LESS_THAN_EQUALS = "lte";
    private static final String GREATER_THAN = "gt";
    private static final String GREATER_THAN_EQUALS = "gte";
    /**
     * These two operators use only the first operand.
     */
    private static final String IS_ANSWERED = "is";
    private static final String IS_NOT_ANSWERED = "in";
    /**
     * BETWEEN uses three operands and yields no condition unless operand3 is present.
     */
    private static final String BETWEEN = "between";
    private static final String CONTAINS = "contains";
    private static final String BEFORE = "before";
    private static final String AFTER = "after";

    /**
     * Compared case-sensitively with the response's shape; only this exact value keeps the form
     * symbol.
     */
    private static final String POINT = "point";

    /**
     * Always returns a FormDetails, never null. When the guard fails, the caller gets the default
     * collection from the no-arg FormDetails constructor and null id, name, color, shape and
     * symbol.
     */
    @Override
    public FormDetails apply(FormResEntity entity) throws Exception {

        FormDetails form = new FormDetails();
        // Built apart from the form's own default collection and attached only once every widget
        // has been added. The constructor arguments match the FormDetails default: 1, an empty
        // list and an empty map.
        TemplateCollectionData templateCollectionData = new TemplateCollectionData(1, new ArrayList<>(), new HashMap<>());

        // Short-circuit order matters: entity is tested for null before getSuccess and getData are
        // called on it. Only the first element of the data list is mapped; any later elements are
        // ignored.
        if (entity != null && entity.getSuccess() && entity.getData().size() > 0) {
            FormResponse response = entity.getData().get(0);
            form.setFormId(response.getId());
            form.setFormName(response.getName());
            form.setFormColor(response.getColor());
            form.setFormShape(response.getShape());

            // A form without a shape, like any other shape than a point, leaves the symbol null.
            if (POINT.equals(response.getShape())) {
                form.setFormSymbol(response.getSymbol());
            }

            // Without a widget list the form keeps its default collection and gets no summary
            // palette, because setData is reached only inside this block.
            if (response.getFormTemplateWidgets() != null) {
                for (FormTemplateWidget widget : response.getFormTemplateWidgets()) {
                    // Each case below builds its palette with the same leading values: an empty
                    // string, the widget label, false, an empty string, the widget id and another
                    // empty string. The type-specific values follow, and the call ends with the
                    // required flag, the response's upload path and the widget's image URL. Widget
                    // order becomes palette order.
                    switch (widget.getFormWidgetType()) {
                        case TEXT: {
                            // A missing max length becomes 9999, so the text palette always gets a
                            // numeric limit. For example, a null getMaxLength gives 9999, and 250
                            // stays 250.
                            PaletteText paletteText = new PaletteText("",
                                    widget.getLabel(),
                                    false,
                                    "",
                                    widget.getId(),
                                    "",
                                    null,
                                    widget.getRequired(),
                                    response.getUploadFilePath(),
                                    widget.getAddImageUrl(),
                                    widget.getMaxLength() == null ? 9999 : widget.getMaxLength());

                            // Palettes are added in the order the widgets arrive, so question
                            // order follows the template.
                            templateCollectionData.addPalette(paletteText);
                            break;
                        }
                        case NUMBER: {
                            // Bounds are converted to double only when present. A missing bound is
                            // passed as null rather than 0; the conditional's type is Double, so
                            // no unboxing happens. For example, a min of 5 becomes 5.0 and a null
                            // max stays null.
                            PaletteNumber paletteNumber = new PaletteNumber("",
                                    widget.getLabel(),
                                    false,
                                    "",
                                    widget.getId(),
                                    "",
                                    null,
                                    widget.getMinValue() == null ? null : widget.getMinValue().doubleValue(),
                                    widget.getMaxValue() == null ? null : widget.getMaxValue().doubleValue(),
                                    widget.getRequired(),
                                    response.getUploadFilePath(),
                                    widget.getAddImageUrl());
                            templateCollectionData.addPalette(paletteNumber);
                            break;
                        }
                        case PERCENTAGE: {
                            // Dividend and divisor are passed straight from the widget with no
                            // defaulting or conversion, unlike the number bounds.
                            PalettePercentage palettePercentage = new PalettePercentage("",
                                    widget.getLabel(),
                                    false,
                                    "",
                                    widget.getId(),
                                    "",
                                    widget.getDivident(),
                                    widget.getDivisor(),
                                    null,
                                    widget.getRequired(),
                                    response.getUploadFilePath(),
                                    widget.getAddImageUrl());
                            templateCollectionData.addPalette(palettePercentage);
                            break;
                        }
                        case DATE: {
                            // Missing min or max dates become empty strings, never null, so the
                            // date palette always receives non-null bound strings.
                            PaletteDate paletteDate = new PaletteDate("",
                                    widget.getLabel(),
                                    false,
                                    "",
                                    widget.getId(),
                                    "",
                                    "",
                                    widget.getMinDate() == null ? "" : widget.getMinDate(),
                                    widget.getMaxDate() == null ? "" : widget.getMaxDate(),
                                    null,
                                    widget.getRequired(),
                                    response.getUploadFilePath(),
                                    widget.getAddImageUrl());
                            templateCollectionData.addPalette(paletteDate);
                            break;
                        }
                        // All four choice cases read getOptionObj().getOptions() directly, so a
                        // choice widget must carry a non-null option object. Each palette gets its
                        // own new, empty selection list.
                        case SINGLE_CHOICE: {
                            PaletteSingleChoice singleChoice = new PaletteSingleChoice("",
                                    widget.getLabel(),
                                    false,
                                    "",
                                    widget.getId(),
                                    "",
                                    widget.getOptionObj().getOptions(),
                                    new ArrayList<>(),
                                    widget.getRequired(),
                                    response.getUploadFilePath(),
                                    widget.getAddImageUrl());
                            templateCollectionData.addPalette(singleChoice);
                            break;
                        }
                        // Same argument layout as the single choice case. The selection list is a
                        // new list, not shared with any other palette.
                        case MULTI_CHOICE: {
                            PaletteMultipleChoice multipleChoice = new PaletteMultipleChoice("",
                                    widget.getLabel(),
                                    false,
                                    "",
                                    widget.getId(),
                                    "",
                                    widget.getOptionObj().getOptions(),
                                    new ArrayList<>(),
                                    widget.getRequired(),
                                    response.getUploadFilePath(),
                                    widget.getAddImageUrl());
                            templateCollectionData.addPalette(multipleChoice);
                            break;
                        }
                        // The image-choice variants use the same option list and empty-selection
                        // layout as the text choices.
                        case SINGLE_IMAGE_CHOICE: {
                            PaletteSingleImageChoice imageChoice = new PaletteSingleImageChoice("",
                                    widget.getLabel(),
                                    false,
                                    "",
                                    widget.getId(),
                                    "",
                                    widget.getOptionObj().getOptions(),
                                    new ArrayList<>(),
                                    widget.getRequired(),
                                    response.getUploadFilePath(),
                                    widget.getAddImageUrl());
                            templateCollectionData.addPalette(imageChoice);
                            break;
                        }
                        case MULTI_IMAGE_CHOICE: {
                            PaletteMultipleImageChoice imageChoice = new PaletteMultipleImageChoice("",
                                    widget.getLabel(),
                                    false,
                                    "",
                                    widget.getId(),
                                    "",
                                    widget.getOptionObj().getOptions(),
                                    new ArrayList<>(),
                                    widget.getRequired(),
                                    response.getUploadFilePath(),
                                    widget.getAddImageUrl());
                            templateCollectionData.addPalette(imageChoice);
                            break;
                        }
                        // From here on the file, boolean, barcode, audio, video, document and
                        // signature cases share one layout: both type-specific slots are left
                        // null, and only label, id, required flag, upload path and image URL come
                        // from the data.
                        case SINGLE_IMAGE: {
                            PaletteFileImage paletteFileImage = new PaletteFileImage("",
                                    widget.getLabel(),
                                    false,
                                    "",
                                    widget.getId(),
                                    "",
                                    null,
                                    null,
                                    widget.getRequired(),
                                    response.getUploadFilePath(),
                                    widget.getAddImageUrl());
                            templateCollectionData.addPalette(paletteFileImage);
                            break;
                        }
                        case MULTIPLE_IMAGE: {
                            PaletteFileMultipleImage fileMultipleImage = new PaletteFileMultipleImage("",
                                    widget.getLabel(),
                                    false,
                                    "",
                                    widget.getId(),
                                    "",
                                    null,
                                    null,
                                    widget.getRequired(),
                                    response.getUploadFilePath(),
                                    widget.getAddImageUrl());
                            templateCollectionData.addPalette(fileMultipleImage);
                            break;
                        }
                        case BOOLEAN_CHOICE: {
                            PaletteBoolean paletteBoolean = new PaletteBoolean("",
                                    widget.getLabel(),
                                    false,
                                    "",
                                    widget.getId(),
                                    "",
                                    null,
                                    null,
                                    widget.getRequired(),
                                    response.getUploadFilePath(),
                                    widget.getAddImageUrl());
                            templateCollectionData.addPalette(paletteBoolean);
                            break;
                        }
                        // The barcode palette is filled like the file palettes, with both
                        // type-specific slots null.
                        case BARCODE: {
                            PaletteFileQR paletteFileQR = new PaletteFileQR("",
                                    widget.getLabel(),
                                    false,
                                    "",
                                    widget.getId(),
                                    "",
                                    null,
                                    null,
                                    widget.getRequired(),
                                    response.getUploadFilePath(),
                                    widget.getAddImageUrl());
                            templateCollectionData.addPalette(paletteFileQR);
                            break;
                        }
                        case AUDIO: {
                            PaletteAudio paletteAudio = new PaletteAudio("",
                                    widget.getLabel(),
                                    false,
                                    "",
                                    widget.getId(),
                                    "",
                                    null,
                                    null,
                                    widget.getRequired(),
                                    response.getUploadFilePath(),
                                    widget.getAddImageUrl());
                            templateCollectionData.addPalette(paletteAudio);
                            break;
                        }
                        case VIDEO: {
                            PaletteVideo paletteVideo = new PaletteVideo("",
                                    widget.getLabel(),
                                    false,
                                    "",
                                    widget.getId(),
                                    "",
                                    null,
                                    null,
                                    widget.getRequired(),
                                    response.getUploadFilePath(),
                                    widget.getAddImageUrl());
                            templateCollectionData.addPalette(paletteVideo);
                            break;
                        }
                        case DOCUMENT: {
                            PaletteFileDocument paletteFileDocument = new PaletteFileDocument("",
                                    widget.getLabel(),
                                    false,
                                    "",
                                    widget.getId(),
                                    "",
                                    null,
                                    null,
                                    widget.getRequired(),
                                    response.getUploadFilePath(),
                                    widget.getAddImageUrl());
                            templateCollectionData.addPalette(paletteFileDocument);
                            break;
                        }
                        // Last matched type. The switch has no default, so any other widget type
                        // adds nothing for the palette list.
                        case SIGNATURE: {
                            PaletteFileSignature paletteFileSignature = new PaletteFileSignature("",
                                    widget.getLabel(),
                                    false,
                                    "",
                                    widget.getId(),
                                    "",
                                    null,
                                    null,
                                    widget.getRequired(),
                                    response.getUploadFilePath(),
                                    widget.getAddImageUrl());
                            templateCollectionData.addPalette(paletteFileSignature);
                            break;
                        }
                    }

                    // Runs for every widget, whether or not its type matched a case, and stores
                    // the conditions under the widget's id.
                    if (widget.getConditions() != null) {
                        templateCollectionData.addConditionals(widget.getId(), fromConditions(widget.getConditions()));
                    }
                }

                // Added after the loop, so the summary always comes after the last question
                // palette.
                templateCollectionData.addPalette(new PaletteSummary());

                // Swaps the form's default collection for the filled one; this happens only when a
                // widget list was present.
                form.setData(templateCollectionData);
            }
        }
        return form;
    }

    /**
     * Converts conditions in input order and skips null entries. getCondition returns null for a
     * blank or unknown operator, or for between without a third operand; such rules are left out,
     * so the result holds no null elements.
     */
    private List<TemplateCollectionData.Condition> fromConditions(List<FormCondition> conditions) {
        List<TemplateCollectionData.Condition> result = new ArrayList<>();
        for (int i = 0; i < conditions.size(); i++) {
            TemplateCollectionData.Condition condition = conditions.get(i) == null ? null : getCondition(conditions.get(i));
            if (condition != null) {
                result.add(condition);
            }
        }
        return result;
    }

    /**
     * Package-private. Builds a Condition from the operator and operands, choosing the constructor
     * by the operator's arity. It returns null when Utilities.isNotEmpty rejects the operator,
     * when the operator is unknown, or for between without operand3. For example, operator
     * "between" with operands "age", "10" and "20" gives a four-argument Condition, while the same
     * operands with a null operand3 give null.
     */
    TemplateCollectionData.Condition getCondition(FormCondition condition) {
        TemplateCollectionData.Condition conditionData = null;

        String op1 = condition.getOperand1();
        String op2 = condition.getOperand2();
        String op3 = condition.getOperand3();
        // The condition's type is applied to the built Condition only after the operator switch,
        // through setType.
        String actionIf = condition.getType();
        String operator = condition.getOperator();

        if (Utilities.isNotEmpty(operator)) {
            switch (operator) {
                case EQUALS:
                case NOT_EQUALS:
                case LESS_THAN:
                case LESS_THAN_EQUALS:
                case GREATER_THAN:
                case GREATER_THAN_EQUALS:
                case BEFORE:
                case AFTER:
                // Two-operand comparisons keep operand1 and operand2; operand3 is ignored even
                // when present.
                case CONTAINS: {
                    conditionData = new TemplateCollectionData.Condition(op1, op2, operator);
                    break;
                }
                case IS_ANSWERED:
                case IS_NOT_ANSWERED: {
                    // One-operand checks drop operand2 and operand3 entirely.
                    conditionData = new TemplateCollectionData.Condition(op1, operator);
                    break;
                }
                case BETWEEN: {
                    // Without operand3 conditionData stays null, and that null reaches the caller.
                    if (op3 != null) {
                        conditionData = new TemplateCollectionData.Condition(op1, op2, op3, operator);
                    }
                    break;
                }
            }
            // A null type returns the condition unchanged, so setType is never called with null.
            if (actionIf == null) return conditionData;

            // Guards against the null left by an unknown operator or an incomplete between, so
            // setType is only called on a built condition.
            if (conditionData != null)
                conditionData.setType(actionIf);
        }
        return conditionData;
    }
}
