{"views": [
 {"name": "steps", "left": 10, "top": 10, "width": 220, "height": 200, "custom": {"ComplectingPosition": 1,
  "UnComplectedTextColor": "#808080", "ComplectedTextColor": "#000000", "UnCompletedLineColor": "#C0C0C0", "CompletedLineColor": "#4CAF50"}},
 {"name": "indicator", "left": 250, "top": 10, "width": 40, "height": 200, "custom": {"StepNum": 3,
  "ComplectingPosition": 2, "UnCompletedLineColor": "#C0C0C0", "CompletedLineColor": "#0000FF"}}
]}
