// Stand-in for the Batch SDK's JSON type, which the app only names as the type of an event's data.
package com.batch.android.json;

public class JSONObject extends org.json.JSONObject {
}
