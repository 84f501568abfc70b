/*
 * Resolves one widget's vertical position and height inside a dependency graph of nodes. resolve()
 * runs first: it reads the widget's vertical behaviour and wires the start, end, baseline and size
 * nodes (the size node is this.dispatcher) to nodes of the parent, anchor targets or the widget's
 * other run. update() is then called as dependencies change. It derives the height from a ratio, a
 * parent fraction or the space between anchors, and places start and end using the vertical bias.
 * applyPosition writes the resolved start into the widget's y. reset and resetNodes clear the
 * nodes before another pass.
 */
package unnamed;

import java.util.ArrayList;

public final class VerticalRun extends StageSource {
   /**
    * Baseline node, kept baselineDistance below the start node when the widget has a baseline.
    */
   public DependencyNode baseline = new DependencyNode(this);
   /**
    * Created in resolve only when the widget has a baseline; it is then passed to setupDependency
    * for baseline links.
    */
   public RunHelper helper;

   @Override
   public final void update(Dependency dependency) {
      // When runTypeCase maps the state to 3, placement is handed entirely to applyAnchors with
      // the widget's top and bottom anchors.
      if (ConstraintUtils.runTypeCase(this.state) == 3) {
         ConstraintWidget headWidget = this.widget;
         this.applyAnchors(headWidget.top, headWidget.bottom, 1);
      } else {
         StagedDispatcher headDispatcher1 = this.dispatcher;
         // The height is derived here only when the size node is ready but not yet resolved and
         // dimension is 3.
         if (headDispatcher1.ready && !headDispatcher1.resolved && this.dimension == 3) {
            ConstraintWidget headWidget2 = this.widget;
            int dim = headWidget2.dimensionBehaviour;
            if (dim != 2) {
               if (dim == 3) {
                  DependencyNode otherSize = headWidget2.run.dispatcher;
                  if (otherSize.resolved) {
                     // size follows the other dimension through the ratio
                     int ratioSide = headWidget2.dimensionRatioSide;
                     // Example: other size 200 and ratio 1.5. Ratio side 0 gives (int)(300 + 0.5)
                     // = 300. Ratio side 1 or -1 gives (int)(133.3 + 0.5) = 133. Any other side
                     // gives 0. Adding 0.5 before truncating rounds non-negative values to the
                     // nearest integer.
                     int value;
                     if (ratioSide != -1) {
                        if (ratioSide == 0) {
                           value = (int)(otherSize.value * headWidget2.dimensionRatio + 0.5F);
                        } else if (ratioSide != 1) {
                           value = 0;
                        } else {
                           value = (int)((float)otherSize.value / headWidget2.dimensionRatio + 0.5F);
                        }
                     } else {
                        value = (int)((float)otherSize.value / headWidget2.dimensionRatio + 0.5F);
                     }

                     headDispatcher1.resolveTo(value);
                  }
               }
            } else {
               ConstraintWidget headParent = headWidget2.parent;
               if (headParent != null) {
                  DependencyNode parentSize = headParent.dispatcher.dispatcher;
                  if (parentSize.resolved) {
                     // Height is the parent's resolved size times the widget's bias, rounded.
                     // Example: parent 400, bias 0.25, height 100.
                     int value = (int)(parentSize.value * headWidget2.bias + 0.5F);
                     headDispatcher1.resolveTo(value);
                  }
               }
            }
         }

         DependencyNode nodeStart = this.start;
         boolean ready = nodeStart.ready;
         ArrayList<DependencyNode> startDependencies = nodeStart.dependencies;
         if (ready) {
            DependencyNode nodeEnd = this.end;
            boolean resolved = nodeEnd.ready;
            ArrayList<DependencyNode> endDependencies = nodeEnd.dependencies;
            if (resolved) {
               // Once start, end and size are all resolved, nothing is left to compute.
               if (nodeStart.resolved && nodeEnd.resolved && headDispatcher1.resolved) {
                  return;
               }

               if (!headDispatcher1.resolved && this.dimension == 3) {
                  ConstraintWidget horizontalWidgetRun = this.widget;
                  // With matchMode 0 and no chain, the height fills the gap between the first
                  // start and end targets. Example: top target 50 with offset 8 gives 58; bottom
                  // target 300 with offset -8 gives 292; height 234.
                  if (horizontalWidgetRun.matchMode == 0 && !horizontalWidgetRun.isChained()) {
                     DependencyNode targetStart = startDependencies.get(0);
                     DependencyNode targetEnd = endDependencies.get(0);
                     int startPosition = targetStart.value + this.start.offset;
                     int endPosition = targetEnd.value + this.end.offset;
                     this.start.resolveTo(startPosition);
                     this.end.resolveTo(endPosition);
                     headDispatcher1.resolveTo(endPosition - startPosition);
                     return;
                  }
               }

               if (!headDispatcher1.resolved && this.dimension == 3 && this.mode == 1 && startDependencies.size() > 0 && endDependencies.size() > 0) {
                  DependencyNode targetStart = startDependencies.get(0);
                  DependencyNode targetEnd = endDependencies.get(0);
                  int startPosition = targetStart.value + this.start.offset;
                  int endPosition = targetEnd.value + this.end.offset;
                  // In mode 1 the available space is capped by the size node's count. Example: 234
                  // available, count 200, height 200.
                  int value = Math.min(endPosition - startPosition, headDispatcher1.count);
                  headDispatcher1.resolveTo(value);
               }

               if (headDispatcher1.resolved && startDependencies.size() > 0 && endDependencies.size() > 0) {
                  DependencyNode targetStart = startDependencies.get(0);
                  DependencyNode targetEnd = endDependencies.get(0);
                  int startPosition = targetStart.value + this.start.offset;
                  int endPosition = targetEnd.value + this.end.offset;
                  float bias = this.widget.verticalBias;
                  // When both ends hang on the same node, offsets are ignored and the bias is
                  // forced to 0.5, which centres the widget on that node. Example: node 100,
                  // height 40, start (int)(100.5 - 20) = 80, end 120.
                  if (targetStart == targetEnd) {
                     startPosition = targetStart.value;
                     endPosition = targetEnd.value;
                     bias = 0.5F;
                  }

                  // Leftover space times the bias goes above the widget. Example: 58 to 292,
                  // height 200, bias 0.5: start (int)(58.5 + 17) = 75, end 275.
                  nodeStart.resolveTo((int)((float)startPosition + 0.5F + (float)(endPosition - startPosition - headDispatcher1.value) * bias));
                  this.end.resolveTo(this.start.value + headDispatcher1.value);
               }
            }
         }
      }
   }

   @Override
   public final void resolve() {
      DependencyNode baseline = this.baseline;
      ConstraintWidget verticalWidgetRun = this.widget;
      // A fixed widget's height is known at once from its length.
      if (verticalWidgetRun.fixed) {
         this.dispatcher.resolveTo(verticalWidgetRun.getLength());
      }

      if (!this.dispatcher.resolved) {
         // The vertical entry (index 1) of sizeBehaviours becomes dimension, and every later
         // branch keys off it.
         this.dimension = verticalWidgetRun.sizeBehaviours[1];
         if (verticalWidgetRun.hasBaseline) {
            this.helper = new RunHelper(this);
         }

         if (this.dimension != 3) {
            if (this.dimension == 4) {
               ConstraintWidget parent = this.widget.parent;
               if (parent != null && parent.sizeBehaviours[1] == 1) {
                  // With dimension 4 and a parent whose vertical behaviour is 1, height is the
                  // parent length minus both margins. Example: parent 600, margins 16 and 24,
                  // height 560. The ends follow the parent's ends, and resolve returns early.
                  int value = parent.getLength() - this.widget.top.getMargin() - this.widget.bottom.getMargin();
                  StageSource.connect(this.start, parent.dispatcher.start, this.widget.top.getMargin());
                  StageSource.connect(this.end, parent.dispatcher.end, -this.widget.bottom.getMargin());
                  this.dispatcher.resolveTo(value);
                  return;
               }
            }

            if (this.dimension == 1) {
               this.dispatcher.resolveTo(this.widget.getLength());
            }
         }
      } else if (this.dimension == 4) {
         ConstraintWidget parent = this.widget.parent;
         if (parent != null && parent.sizeBehaviours[1] == 1) {
            StageSource.connect(this.start, parent.dispatcher.start, this.widget.top.getMargin());
            StageSource.connect(this.end, parent.dispatcher.end, -this.widget.bottom.getMargin());
            return;
         }
      }

      DependencyNode nodeStart = this.start;
      DependencyNode nodeEnd = this.end;
      // With a resolved size on a fixed widget, nodes are linked by fixed offsets. Branches are
      // tried in this order, each ending the method: both anchors, top only, bottom only,
      // baseline, then the parent's start plus spacing.
      if (this.dispatcher.resolved && this.widget.fixed) {
         ConstraintAnchor anchorTop = this.widget.anchors[2];
         ConstraintAnchor anchorBottom = this.widget.anchors[3];
         if (anchorTop.target != null && anchorBottom.target != null) {
            boolean baselineNode = this.widget.isChained();
            // A chained widget with both anchors only stores margin offsets on its ends; no links
            // are made here.
            if (baselineNode) {
               this.start.offset = this.widget.anchors[2].getMargin();
               this.end.offset = -this.widget.anchors[3].getMargin();
            } else {
               DependencyNode resolvedDependencyLoop = StageSource.findDependency(this.widget.anchors[2]);
               if (resolvedDependencyLoop != null) {
                  StageSource.connect(nodeStart, resolvedDependencyLoop, this.widget.anchors[2].getMargin());
               }

               resolvedDependencyLoop = StageSource.findDependency(this.widget.anchors[3]);
               if (resolvedDependencyLoop != null) {
                  StageSource.connect(nodeEnd, resolvedDependencyLoop, -this.widget.anchors[3].getMargin());
               }

               nodeStart.changed = true;
               nodeEnd.changed = true;
            }

            if (this.widget.hasBaseline) {
               StageSource.connect(baseline, nodeStart, this.widget.baselineDistance);
            }

            return;
         }

         if (anchorTop.target != null) {
            DependencyNode resolvedDependencyLoop = StageSource.findDependency(anchorTop);
            if (resolvedDependencyLoop != null) {
               StageSource.connect(nodeStart, resolvedDependencyLoop, this.widget.anchors[2].getMargin());
               // The bottom follows the top at a distance equal to the resolved height.
               StageSource.connect(nodeEnd, nodeStart, this.dispatcher.value);
               if (this.widget.hasBaseline) {
                  StageSource.connect(baseline, nodeStart, this.widget.baselineDistance);
               }
            }

            return;
         }

         if (anchorBottom.target != null) {
            DependencyNode resolvedDependencyLoop = StageSource.findDependency(anchorBottom);
            if (resolvedDependencyLoop != null) {
               StageSource.connect(nodeEnd, resolvedDependencyLoop, -this.widget.anchors[3].getMargin());
               // The top sits the resolved height above the bottom.
               StageSource.connect(nodeStart, nodeEnd, -this.dispatcher.value);
            }

            if (this.widget.hasBaseline) {
               StageSource.connect(baseline, nodeStart, this.widget.baselineDistance);
            }

            return;
         }

         ConstraintAnchor anchorBaseline = this.widget.anchors[4];
         if (anchorBaseline.target != null) {
            DependencyNode resolvedDependencyLoop = StageSource.findDependency(anchorBaseline);
            if (resolvedDependencyLoop != null) {
               StageSource.connect(baseline, resolvedDependencyLoop, 0);
               // The start sits baselineDistance above the baseline, which is tied to its target
               // with no gap.
               StageSource.connect(nodeStart, baseline, -this.widget.baselineDistance);
               StageSource.connect(nodeEnd, nodeStart, this.dispatcher.value);
            }

            return;
         }

         // Fallback for non-guidelines with a parent, when anchor 7 has no target; the start
         // follows the parent's start plus the widget's spacing.
         if (!(verticalWidgetRun instanceof Guideline) && verticalWidgetRun.parent != null && verticalWidgetRun.getAnchor(7).target == null) {
            StageSource.connect(nodeStart, this.widget.parent.dispatcher.start, this.widget.getSpacing());
            StageSource.connect(nodeEnd, nodeStart, this.dispatcher.value);
            if (this.widget.hasBaseline) {
               StageSource.connect(baseline, nodeStart, this.widget.baselineDistance);
            }

            return;
         }

         return;
      } else if (!this.dispatcher.resolved && this.dimension == 3) {
         ConstraintWidget baselineWidget;
         StageSource widgetRun;
         DependencyNode resolvedDependencyLoop;
         switch (this.widget.dimensionBehaviour) {
            case 2:
               baselineWidget = this.widget.parent;
               if (baselineWidget != null) {
                  resolvedDependencyLoop = baselineWidget.dispatcher.dispatcher;
                  this.dispatcher.dependencies.add(resolvedDependencyLoop);
                  resolvedDependencyLoop.dependents.add(this.dispatcher);
                  this.dispatcher.changed = true;
                  this.dispatcher.dependents.add(nodeStart);
                  this.dispatcher.dependents.add(nodeEnd);
               }
               break;
            case 3:
               baselineWidget = this.widget;
               if (!baselineWidget.isChained() && baselineWidget.matchMode != 3) {
                  widgetRun = baselineWidget.run;
                  resolvedDependencyLoop = widgetRun.dispatcher;
                  this.dispatcher.dependencies.add(resolvedDependencyLoop);
                  resolvedDependencyLoop.dependents.add(this.dispatcher);
                  this.dispatcher.changed = true;
                  this.dispatcher.dependents.add(nodeStart);
                  this.dispatcher.dependents.add(nodeEnd);
               }
         }
      } else {
         // Any other combination registers this run with the size node, via addDependency.
         this.dispatcher.addDependency(this);
      }

      ConstraintAnchor anchorTop = this.widget.anchors[2];
      ConstraintAnchor anchorBottom = this.widget.anchors[3];
      // Both anchors set. A chained widget only stores margin offsets. Otherwise both target nodes
      // register this run, and state is set to 4, which update reads through runTypeCase.
      if (anchorTop.target != null && anchorBottom.target != null) {
         boolean baselineNode = this.widget.isChained();
         if (baselineNode) {
            this.start.offset = this.widget.anchors[2].getMargin();
            this.end.offset = -this.widget.anchors[3].getMargin();
         } else {
            DependencyNode resolvedDependencyLoop = StageSource.findDependency(this.widget.anchors[2]);
            DependencyNode endTarget = StageSource.findDependency(this.widget.anchors[3]);
            if (resolvedDependencyLoop != null) {
               resolvedDependencyLoop.addDependency(this);
            }

            if (endTarget != null) {
               endTarget.addDependency(this);
            }

            this.state = 4;
         }

         if (this.widget.hasBaseline) {
            setupDependency(baseline, nodeStart, 1, this.helper);
         }
      } else if (anchorTop.target != null) {
         DependencyNode resolvedDependencyLoop = StageSource.findDependency(anchorTop);
         if (resolvedDependencyLoop != null) {
            StageSource.connect(nodeStart, resolvedDependencyLoop, this.widget.anchors[2].getMargin());
            // The bottom follows the top through the size node with factor 1, so it moves whenever
            // the height resolves.
            setupDependency(nodeEnd, nodeStart, 1, this.dispatcher);
            if (this.widget.hasBaseline) {
               setupDependency(baseline, nodeStart, 1, this.helper);
            }

            // With a positive ratio and dimension 3 on both runs, this size node also depends on
            // the other run's size node and records this run as its owner.
            if (this.dimension == 3 && this.widget.dimensionRatio > 0.0F) {
               StageSource widgetRun = this.widget.run;
               if (widgetRun.dimension == 3) {
                  widgetRun.dispatcher.dependents.add(this.dispatcher);
                  this.dispatcher.dependencies.add(this.widget.run.dispatcher);
                  this.dispatcher.run = this;
               }
            }
         }
      } else if (anchorBottom.target != null) {
         DependencyNode resolvedDependencyLoop = StageSource.findDependency(anchorBottom);
         if (resolvedDependencyLoop != null) {
            StageSource.connect(nodeEnd, resolvedDependencyLoop, -this.widget.anchors[3].getMargin());
            // Factor -1 places the start one height above the bottom.
            setupDependency(nodeStart, nodeEnd, -1, this.dispatcher);
            if (this.widget.hasBaseline) {
               setupDependency(baseline, nodeStart, 1, this.helper);
            }
         }
      } else {
         ConstraintAnchor anchorBaseline = this.widget.anchors[4];
         if (anchorBaseline.target != null) {
            DependencyNode resolvedDependencyLoop = StageSource.findDependency(anchorBaseline);
            if (resolvedDependencyLoop != null) {
               StageSource.connect(baseline, resolvedDependencyLoop, 0);
               // The start sits above the baseline through the helper, and the end follows the
               // start by the height.
               setupDependency(nodeStart, baseline, -1, this.helper);
               setupDependency(nodeEnd, nodeStart, 1, this.dispatcher);
            }
         } else if (!(verticalWidgetRun instanceof Guideline) && this.widget.parent != null) {
            StageSource.connect(nodeStart, this.widget.parent.dispatcher.start, this.widget.getSpacing());
            setupDependency(nodeEnd, nodeStart, 1, this.dispatcher);
            if (this.widget.hasBaseline) {
               setupDependency(baseline, nodeStart, 1, this.helper);
            }

            if (this.dimension == 3 && this.widget.dimensionRatio > 0.0F) {
               StageSource widgetRun = this.widget.run;
               if (widgetRun.dimension == 3) {
                  widgetRun.dispatcher.dependents.add(this.dispatcher);
                  this.dispatcher.dependencies.add(this.widget.run.dispatcher);
                  this.dispatcher.run = this;
               }
            }
         }
      }

      // A size node with no dependencies is marked ready immediately, since update derives a
      // height only from a ready node.
      if (this.dispatcher.dependencies.size() == 0) {
         this.dispatcher.ready = true;
      }
   }

   @Override
   public final void applyPosition() {
      // y is written only after the start node has a resolved value.
      if (this.start.resolved) {
         this.widget.y = this.start.value;
      }
   }

   @Override
   public final void reset() {
      // Clears the owning run reference, resets all four nodes and marks this run not ready.
      this.run = null;
      this.start.reset();
      this.end.reset();
      this.baseline.reset();
      this.dispatcher.reset();
      this.ready = false;
   }

   @Override
   public final boolean isSkippable() {
      // Skippable unless dimension is 3 with a non-zero dimensionBehaviour.
      return this.dimension != 3 || this.widget.dimensionBehaviour == 0;
   }

   /**
    * Unlike reset, this keeps the run reference and does not reset the size node; it only clears
    * that node's resolved flag. It also clears each other node's resolved flag explicitly after
    * resetting it.
    */
   public final void resetNodes() {
      this.ready = false;
      this.start.reset();
      this.start.resolved = false;
      this.end.reset();
      this.end.resolved = false;
      this.baseline.reset();
      this.baseline.resolved = false;
      this.dispatcher.resolved = false;
   }

   @Override
   public final String toString() {
      return "VerticalRun " + this.widget.debugName;
   }

   public VerticalRun(ConstraintWidget widget) {
      super(widget);
   }
}
