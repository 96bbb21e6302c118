package itaf.core.anotation;

/**
 * Marker annotation with no members. No retention is declared, so it is kept in the class file but
 * not visible through runtime reflection.
 */
public @interface Action
{
}
