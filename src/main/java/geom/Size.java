/*
 * Mutable holder for an integer width and height, both zero until they are set, with no range
 * checks on either.
 */
package geom;

public class Size {
    private int height;
    private int width;

    public int getWidth(){
        return this.width;
    }

    public int getHeight(){
        return this.height;
    }

    public void setWidth(int width){
        this.width = width;
    }

    public void setHeight(int height){
        this.height = height;
    }
}
