/*
 * Holds one user entry from the login reply as Gson maps it, with each field taking the JSON key
 * named in its @SerializedName rather than the Java field name. Values are stored as read, with no
 * checks or conversions. created_at and updated_at stay raw strings, and the areas of interest
 * nest as Aoi, State, District and Tehsil lists. Boxed Boolean and Long fields stay null when a
 * key is absent.
 */
package com.pritetix.nddb.model.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginData {

    @SerializedName("aoi")
    private List<Aoi> mAoi;
    /**
     * Declared as Object, so Gson fills it with its generic types: a map for a JSON object, a list
     * for an array, a Double for any number.
     */
    @SerializedName("contact")
    private Object mContact;
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("id")
    private String mId;
    /**
     * The elements are untyped for the same reason, so each layer object comes back as a generic
     * map rather than a model class.
     */
    @SerializedName("layers")
    private List<Object> mLayers;
    @SerializedName("location_id")
    private String mLocationId;
    @SerializedName("organisation_id")
    private String mOrganisationId;
    /**
     * Unboxing getStatus() into a boolean throws when the key was missing.
     */
    @SerializedName("status")
    private Boolean mStatus;
    @SerializedName("token")
    private String mToken;
    @SerializedName("updated_at")
    private String mUpdatedAt;
    /**
     * Numeric JSON is read into a Long, so a fractional value such as 2.5 makes Gson fail the
     * parse.
     */
    @SerializedName("user_role_id")
    private Long mUserRoleId;
    @SerializedName("username")
    private String mUsername;

    public List<Aoi> getAoi() {
        return mAoi;
    }

    public void setAoi(List<Aoi> aoi) {
        mAoi = aoi;
    }

    public Object getContact() {
        return mContact;
    }

    public void setContact(Object contact) {
        mContact = contact;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public List<Object> getLayers() {
        return mLayers;
    }

    public void setLayers(List<Object> layers) {
        mLayers = layers;
    }

    public String getLocationId() {
        return mLocationId;
    }

    public void setLocationId(String locationId) {
        mLocationId = locationId;
    }

    public String getOrganisationId() {
        return mOrganisationId;
    }

    public void setOrganisationId(String organisationId) {
        mOrganisationId = organisationId;
    }

    public Boolean getStatus() {
        return mStatus;
    }

    public void setStatus(Boolean status) {
        mStatus = status;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public Long getUserRoleId() {
        return mUserRoleId;
    }

    public void setUserRoleId(Long userRoleId) {
        mUserRoleId = userRoleId;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

}
