/*
 * Event carrying only a form id, which is set in the constructor.
 */
package com.pritetix.nddb.events;

public class OnFormDataChangedEvent
{
	private String formId;

	public String getFormId()
	{
		return formId;
	}

	public OnFormDataChangedEvent(String formId, String data)
	{
		this.formId = formId;
	}
}
