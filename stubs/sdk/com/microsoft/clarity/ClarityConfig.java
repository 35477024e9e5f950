// Stand-in for com.microsoft.clarity.ClarityConfig: the project id given to Clarity.
package com.microsoft.clarity;

public class ClarityConfig {
    final String projectId;

    public ClarityConfig(String projectId) {
        this.projectId = projectId;
    }
}
