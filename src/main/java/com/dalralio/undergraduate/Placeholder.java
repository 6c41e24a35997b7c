/*
 * An empty final class with no members or behaviour.
 */
package com.dalralio.undergraduate;

public final class Placeholder {
}
