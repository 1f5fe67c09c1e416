/*
 * Callbacks a list row uses to report a record's id for delete, geometry edit, data edit or card
 * tap.
 */
package com.pritetix.nddb.viewholder;

public interface FormDataItemInteraction {
    public void onDeleteClicked(String id);

    public void onEditGeomClicked(String id);

    public void onEditDataClicked(String id);

    void onCardClicked(String id);
}
