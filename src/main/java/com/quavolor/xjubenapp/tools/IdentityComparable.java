package com.quavolor.xjubenapp.tools;

import java.io.Serializable;

/**
 * Base of the models: serializable, so screens hand them on in intents, and compared by identity
 * (Object's equals and hashCode).
 */
public class IdentityComparable implements Serializable {
}
