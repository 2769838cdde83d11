package com.gardavik.service.task;

/** A file attached to a service (service_info serviceFileDTOs). */
public class ServiceFile {

    private String name;
    private String path;
    private String createdOn;

    public ServiceFile(String name, String path, String createdOn) {
        this.name = name;
        this.path = path;
        this.createdOn = createdOn;
    }
}
