/*
 * Extends FileProvider unchanged, giving the app a provider class of its own.
 */
package com.quavolor.xjubenapp.tools;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
