/*
 * Declares an empty model class; it carries no state or behaviour.
 */
package cn.quavedex.model;

public class Unit {
}
