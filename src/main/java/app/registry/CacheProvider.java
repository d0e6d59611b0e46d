package app.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** Hands out the registered service objects: one SparseArray of them per interface class. */
public interface CacheProvider {
    HashMap<Class, SparseArray<Object>> O0ooOO();
}
