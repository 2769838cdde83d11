/*
 * Supplies a new empty `MutableLiveData<String>` each time `invoke` is called, as the
 * zero-argument initializer of a Kotlin lazy value.
 */
package com.gardavik.reimbursement;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Lambda;

// Creates the LiveData behind the lazily initialised status holder
final class StatusLiveDataFactory extends Lambda<MutableLiveData<String>> implements kotlin.jvm.functions.Function0<MutableLiveData<String>> {
    /**
     * A single shared instance is enough, because the factory holds no state.
     */
    public static final StatusLiveDataFactory instance = new StatusLiveDataFactory();

    StatusLiveDataFactory() {
        // The 0 passed to the superclass is the function's arity, matching the no-argument
        // `invoke`.
        super(0);
    }

    @Override
    public final MutableLiveData<String> invoke() {
        return new MutableLiveData<>();
    }
}
