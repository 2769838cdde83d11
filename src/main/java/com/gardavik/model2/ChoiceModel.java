/*
 * Pairs a choice name with a Runnable to run when that choice is picked; both are set once in the
 * constructor and only read afterwards.
 */
package com.gardavik.model2;

public class ChoiceModel
{

    private String choiceName;
    private Runnable action;

    public ChoiceModel(String choiceName, Runnable action) {
        this.choiceName = choiceName;
        this.action = action;
    }

    public Runnable getAction() {
        return action;
    }

    public String getChoiceName() {
        return choiceName;
    }

    @Override
    public String toString() {
        // Shows only the name, because the action has no text form.
        return   String.format("ChoiceModel{choiceName='%s'}", choiceName);
    }
}
