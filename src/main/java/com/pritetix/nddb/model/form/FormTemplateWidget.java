package com.pritetix.nddb.model.form;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped question of a form template. Which of the optional fields are set depends on
 * form_widget_type: max_length for text, min_value/max_value for number, divident/divisor (widget
 * ids) for percentage, min_date/max_date for date, option_obj for the four choice types.
 */
public class FormTemplateWidget {

    @SerializedName("id")
    private String mId;
    @SerializedName("form_widget_type")
    private String mFormWidgetType;
    @SerializedName("label")
    private String mLabel;
    /**
     * Primitive, so a missing value reads as false.
     */
    @SerializedName("required")
    private boolean mRequired;
    @SerializedName("add_image_url")
    private String mAddImageUrl;
    @SerializedName("max_length")
    private Integer mMaxLength;
    @SerializedName("min_value")
    private Double mMinValue;
    @SerializedName("max_value")
    private Double mMaxValue;
    @SerializedName("divident")
    private String mDivident;
    @SerializedName("divisor")
    private String mDivisor;
    @SerializedName("min_date")
    private String mMinDate;
    @SerializedName("max_date")
    private String mMaxDate;
    @SerializedName("option_obj")
    private OptionObj mOptionObj;
    @SerializedName("conditions")
    private List<FormCondition> mConditions;

    public String getId() {
        return mId;
    }

    public String getFormWidgetType() {
        return mFormWidgetType;
    }

    public String getLabel() {
        return mLabel;
    }

    public boolean getRequired() {
        return mRequired;
    }

    public String getAddImageUrl() {
        return mAddImageUrl;
    }

    public Integer getMaxLength() {
        return mMaxLength;
    }

    public Double getMinValue() {
        return mMinValue;
    }

    public Double getMaxValue() {
        return mMaxValue;
    }

    public String getDivident() {
        return mDivident;
    }

    public String getDivisor() {
        return mDivisor;
    }

    public String getMinDate() {
        return mMinDate;
    }

    public String getMaxDate() {
        return mMaxDate;
    }

    public OptionObj getOptionObj() {
        return mOptionObj;
    }

    public List<FormCondition> getConditions() {
        return mConditions;
    }
}
