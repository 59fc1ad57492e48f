/*
 * Public class with no fields, methods or behaviour.
 */
package com.welrofen.controller;

public class Browser {
}
