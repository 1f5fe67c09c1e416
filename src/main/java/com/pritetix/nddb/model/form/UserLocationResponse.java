package com.pritetix.nddb.model.form;

/**
 * Reply of the audit-trail calls; nothing in it is read, so any JSON object parses into it.
 */
public class UserLocationResponse {
}
