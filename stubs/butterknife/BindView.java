// Stand-in for ButterKnife's @BindView: marks a field that a _ViewBinding class fills; value is the view id.
package butterknife;

public @interface BindView {
    int value() default 0;
}
