/*
 * A process-wide, lazily created list of Option objects; getInstance builds it on the first call
 * and returns that same object afterwards.
 */
package com.gardavik.model2;

import java.util.ArrayList;
import java.util.List;

public class OptionRegistry {

    private static OptionRegistry instance;
    private List<Option> options;

    private OptionRegistry(){
        options = new ArrayList<>();
    }

    public static OptionRegistry getInstance() {
        if (instance == null) {
            instance = new OptionRegistry();
        }
        return instance;
    }

    /**
     * Returns the live list, so changes made through it change the registry.
     */
    public List<Option> getOptions() {
        return options;
    }

    public void ignoreName(String name) {
    }

    public void clearOptions(){
        options.clear();
    }

    public void addOption(Option option){
        options.add(option);
    }
}
