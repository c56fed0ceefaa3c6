/*
 * Declares a public class with no fields or methods, only the implicit default constructor.
 */
package net.rentatix.aio;

public class SessionConfig {

}
