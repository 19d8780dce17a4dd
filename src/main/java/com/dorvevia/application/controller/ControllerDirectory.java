/*
 * Empty class with no fields or methods.
 */
package com.dorvevia.application.controller;

public class ControllerDirectory {
}
