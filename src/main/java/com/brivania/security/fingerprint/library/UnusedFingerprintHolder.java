/*
 * Declares an empty final class with no members or behaviour.
 */
package com.brivania.security.fingerprint.library;

public final class UnusedFingerprintHolder
{
}
