/*
 * Serializable holder tying a name and a comment to a File; the constructor sets all three fields
 * and each setter replaces one, with no null checks.
 */
package com.f.io;

import java.io.File;
import java.io.Serializable;

public class FileRecord implements Serializable{
	String name;
	String comment;
	File file;
	
	public FileRecord(String name, String comment,File file){
		this.name = name;
		this.comment = comment;
		this.file=file;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}
	
}
