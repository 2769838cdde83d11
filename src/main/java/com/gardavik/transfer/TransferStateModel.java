package com.gardavik.transfer;

import android.os.Parcel;

import com.gardavik.model.step.NextStep;

/**
 * Adds no fields to NextStep; TransferViewModel loads its nested state through this class's loader.
 * Its own CREATOR rebuilds this type, where the inherited one would build a plain NextStep.
 */
public class TransferStateModel extends NextStep {

    public static final Creator<TransferStateModel> CREATOR = new Creator<TransferStateModel>() {
        @Override
        public TransferStateModel createFromParcel(Parcel source) {
            return new TransferStateModel(source);
        }

        @Override
        public TransferStateModel[] newArray(int size) {
            return new TransferStateModel[size];
        }
    };

    public TransferStateModel() {
    }

    protected TransferStateModel(Parcel in) {
        super(in);
    }
}
