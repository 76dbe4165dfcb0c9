// Stand-in for Google's User Messaging Platform (not on Maven Central): the stand-in form never fails.
package com.google.android.ump;

public class FormError {
}
