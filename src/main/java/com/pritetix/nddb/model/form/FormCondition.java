package com.pritetix.nddb.model.form;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped display rule of a template widget. operand1 is a widget id, operand2 and operand3
 * the compared values, type ("AND"/"OR") joins the rule to the ones before it.
 */
public class FormCondition {

    @SerializedName("operand1")
    private String mOperand1;
    @SerializedName("operand2")
    private String mOperand2;
    @SerializedName("operand3")
    private String mOperand3;
    @SerializedName("operator")
    private String mOperator;
    @SerializedName("type")
    private String mType;

    public String getOperand1() {
        return mOperand1;
    }

    public String getOperand2() {
        return mOperand2;
    }

    public String getOperand3() {
        return mOperand3;
    }

    public String getOperator() {
        return mOperator;
    }

    public String getType() {
        return mType;
    }
}
