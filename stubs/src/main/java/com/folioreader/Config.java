// Stand-in for the FolioReader e-book reader (com.folioreader.Config): the reading settings that
// FolioReader saves; the stand-in viewer has only the allowed scroll direction.
package com.folioreader;

public class Config {

    public enum AllowedDirection {
        ONLY_VERTICAL
    }

    private AllowedDirection allowedDirection;

    public Config setAllowedDirection(AllowedDirection allowedDirection) {
        this.allowedDirection = allowedDirection;
        return this;
    }

    AllowedDirection getAllowedDirection() {
        return allowedDirection;
    }
}
