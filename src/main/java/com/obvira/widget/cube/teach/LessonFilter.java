/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.obvira.widget.cube.teach;

public class LessonFilter {

}
