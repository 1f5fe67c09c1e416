/*
 * Gson model holding a form template id, the collected data as an untyped JsonObject, a location
 * entity, the creator, an integer update time and an upload file path. Each field binds to the
 * snake_case JSON key in its @SerializedName and carries @Expose. Each is therefore kept even when
 * Gson excludes fields without that annotation.
 */
package com.pritetix.nddb.managers.form;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pritetix.nddb.model.map.GeomListLocationEntity;

public class FormDataResponse
{

    @SerializedName("form_template_id")
    @Expose
    private String formTemplateId;
    /**
     * Kept as a generic JsonObject, so its keys are not checked against any class and callers read
     * values by name.
     */
    @SerializedName("collected_data")
    @Expose
    private JsonObject collectedData;
    @SerializedName("location")
    @Expose
    private GeomListLocationEntity location;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    /**
     * Boxed, so a missing key leaves null; Gson throws if the JSON value is not a whole number
     * within int range.
     */
    @SerializedName("updated_date")
    @Expose
    private Integer updatedDate;
    @Expose
    @SerializedName("upload_file_path")
    private String uploadFilePath;

    /**
     * No args constructor for use in serialization
     *
     */
    public FormDataResponse()
    {
    }

    /**
     *
     * @return
     * The formTemplateId
     */
    public String getFormTemplateId()
    {
        return formTemplateId;
    }

    /**
     *
     * @param formTemplateId
     * The form_template_id
     */
    public void setFormTemplateId(String formTemplateId)
    {
        this.formTemplateId = formTemplateId;
    }

    /**
     *
     * @return
     * The collectedData
     */
    public JsonObject getCollectedData()
    {
        // Returns the stored JsonObject itself, so any change a caller makes to it also changes
        // this response.
        return collectedData;
    }

    /**
     *
     * @param collectedData
     * The collected_data
     */
    public void setCollectedData(JsonObject collectedData)
    {
        this.collectedData = collectedData;
    }

    /**
     *
     * @return
     * The location
     */
    public GeomListLocationEntity getLocation()
    {
        return location;
    }

    /**
     *
     * @param location
     * The location
     */
    public void setLocation(GeomListLocationEntity location)
    {
        this.location = location;
    }

    /**
     *
     * @return
     * The createdBy
     */
    public String getCreatedBy()
    {
        return createdBy;
    }

    /**
     *
     * @param createdBy
     * The created_by
     */
    public void setCreatedBy(String createdBy)
    {
        this.createdBy = createdBy;
    }

    /**
     *
     * @return
     * The updatedDate
     */
    public Integer getUpdatedDate()
    {
        return updatedDate;
    }

    /**
     *
     * @param updatedDate
     * The updated_date
     */
    public void setUpdatedDate(Integer updatedDate)
    {
        this.updatedDate = updatedDate;
    }
    /**
     *
     * @return
     * The uploadFilePath
     */
    public String getUploadFilePath()
    {
        return uploadFilePath;
    }

    /**
     *
     * @param uploadFilePath
     * The upload_file_path
     */
    public void setUploadFilePath(String uploadFilePath)
    {
        this.uploadFilePath = uploadFilePath;
    }


}
