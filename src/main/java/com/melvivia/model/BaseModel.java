/*
 * Common base for response models: a numeric code and a message, defaulting to 0 and an empty
 * string.
 */
package com.melvivia.model;

public class BaseModel {
    public int code = 0;
    public String msg = "";
}
