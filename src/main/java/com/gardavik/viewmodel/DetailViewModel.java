/*
 * Forwards comment loading and submission for a record to a RecordViewModel, and exposes its
 * comment list and result LiveData unchanged. The two submitComment overloads screen their input
 * before delegating: the text-only one needs a non-empty description, and the attachment one needs
 * a non-null attachment. Callers observe getComments and getResult for the outcome of a load or
 * submit.
 */
package com.gardavik.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.base.RecordViewModel;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.CommentItem;

import java.util.List;

public class DetailViewModel extends ViewModel{
    private RecordViewModel repository;

    public DetailViewModel(RecordViewModel repository) {
        this.repository = repository;
    }

    public MutableLiveData<List<CommentItem>> getComments() {
        return repository.getRecords();
    }

    public void loadComments(int module, int recordId, boolean keepLoaded) {
        repository.loadRecords(module, recordId,keepLoaded);
    }

    public MutableLiveData<CodedLabel> getResult() {
        return repository.getResult();
    }

    public CommentItem submitComment(int module, int recordId, String description) {
        // An empty description returns null without calling the repository. A null description
        // throws NullPointerException here.
        if (description.isEmpty()) {
            return null;
        }
        return  repository.submitComment(module, recordId, description, null);
    }

    public CommentItem submitComment(int module, int recordId, String description, Attachment attachment) {
        // Only the attachment is checked, so an empty description with an attachment still reaches
        // the repository.
        if (attachment==null) {
            return null;
        }
        return  repository.submitComment(module, recordId, description, attachment);
    }

    /**
     * Builds a DetailViewModel over the held repository, whatever class is requested.
     */
    public static class DetailViewModelFactory implements ViewModelProvider.Factory {
        private RecordViewModel repository;

        public DetailViewModelFactory(RecordViewModel repository) {
            this.repository = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new DetailViewModel(repository);
        }
    }
}
