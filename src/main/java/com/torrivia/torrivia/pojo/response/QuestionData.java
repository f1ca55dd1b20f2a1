/*
 * Declares an empty response type with no fields or methods.
 */
package com.torrivia.torrivia.pojo.response;

public class QuestionData {
}
