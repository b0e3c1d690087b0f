/*
 * An empty final class with no fields or methods.
 */
package com.syvara.xiaosuixing;

public final class EmptyHolder {
}
