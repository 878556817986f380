/*
 * Declares an empty model class with no fields or methods.
 */
package cn.quavedex.model;

public class OrbitRelatedBean {
}
