package com.obrolor.adapters;

/**
 * Declares no fields or methods and holds no state.
 */
class EmptyPlaceholder {
}
