package com.gardavik.reimbursement;

import androidx.lifecycle.q;

import g.n.b.d_2;

// Creates the LiveData behind the lazily initialised status holder
final class StatusLiveDataFactory extends d_2 implements g.n.a.a_2<q<String>> {
    public static final StatusLiveDataFactory instance = new StatusLiveDataFactory();

    StatusLiveDataFactory() {
        super(0);
    }

    @Override
    public final q<String> a() {
        return new q<>();
    }
}
