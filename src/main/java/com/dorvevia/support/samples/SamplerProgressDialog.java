/*
 * Declares a public class whose body is empty and declares nothing.
 */
package com.dorvevia.support.samples;

public class SamplerProgressDialog {}
