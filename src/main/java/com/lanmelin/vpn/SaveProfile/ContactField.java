/*
 * Holds the table name and column names of the saved-profile store, which are shared by the SQL
 * schema, the ContentValues keys and the query projection.
 */
package com.lanmelin.vpn.SaveProfile;

public class ContactField {

	public static final String TABLE_NAME = "saveprofile";
	public static final String COLUMN_ID = "contact_id";
	public static final String COLUMN_USERNAME = "username";
	public static final String COLUMN_PASSWORD= "password";
	public static final String COLUMN_SERVER = "server";
	public static final String COLUMN_PORT = "port";
	public static final String COLUMN_SNI = "sni";
	public static final String COLUMN_TYPE = "type";

}
